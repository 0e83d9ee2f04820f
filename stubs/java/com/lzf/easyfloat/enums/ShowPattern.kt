// Stand-in for EasyFloat (com.lzf.easyfloat): where a float shows (this stand-in: the activity).
package com.lzf.easyfloat.enums

enum class ShowPattern { FOREGROUND }
