/*
 * Holds a card's numeric id and its card number, both changeable through Kotlin var properties.
 */
package zxm.android.car.picture

class CardBean(var id: Int, var cardNo: String)
