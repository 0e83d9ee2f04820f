// Stand-in for EasyFloat (com.lzf.easyfloat): RESULT_HORIZONTAL snaps a dropped float to the
// nearer side.
package com.lzf.easyfloat.enums

enum class SidePattern { RESULT_HORIZONTAL }
