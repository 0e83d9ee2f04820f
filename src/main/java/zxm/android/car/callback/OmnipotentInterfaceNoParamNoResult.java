/*
 * Abstract callback whose function takes no argument and returns nothing; subclasses supply it.
 */
package zxm.android.car.callback;

/**
 * (无参数无返回值)万能接口
 */

abstract public class OmnipotentInterfaceNoParamNoResult extends OmnipotentInterface{
    public OmnipotentInterfaceNoParamNoResult (){};
    abstract public void function();
}
