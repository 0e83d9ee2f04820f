/*
 * Empty abstract base that the generic callback classes extend, giving them one common type.
 */
package zxm.android.car.callback;

/**
 * 总的万能接口
 */

abstract public class OmnipotentInterface {
    public OmnipotentInterface(){}
}
