/*
 * Abstract callback whose function takes a Param and returns nothing, for side effects.
 */
package zxm.android.car.callback;

/**
 * (有参数无返回值)万能接口
 */

abstract public class OmnipotentInterfaceHasParamNoResult<Param> extends OmnipotentInterface{
    public OmnipotentInterfaceHasParamNoResult(){};
    abstract public void function(Param p);
}
