/*
 * Declares an empty class with no fields, constructor parameters or methods.
 */
package zxm.android.car.company.cardispatch.plushtask.model

class EventThreadCar
