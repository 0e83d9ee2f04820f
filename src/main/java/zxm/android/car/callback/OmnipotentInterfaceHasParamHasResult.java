/*
 * Abstract callback whose single function takes a Param and returns a Result.
 */
package zxm.android.car.callback;

/**
 * (有参数有返回值)万能接口
 */

abstract public class OmnipotentInterfaceHasParamHasResult<Param,Result> extends OmnipotentInterface{
    public OmnipotentInterfaceHasParamHasResult(){super();};
    abstract public Result function(Param p);
}
