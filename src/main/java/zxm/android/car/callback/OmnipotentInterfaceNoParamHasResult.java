/*
 * Abstract callback whose function takes no argument and produces a Result.
 */
package zxm.android.car.callback;

/**
 * (无参数有返回值)万能接口
 */

abstract public class OmnipotentInterfaceNoParamHasResult<Result> extends OmnipotentInterface{
    public OmnipotentInterfaceNoParamHasResult (){};
    abstract public Result function();
}
