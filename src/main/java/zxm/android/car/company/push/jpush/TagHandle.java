/*
 * Turns a numeric choice into a push tag, alias or mobile-number request and passes it to
 * TagAliasOperatorHelper.handleAction with the application context. Both the tags and the alias
 * come from the logged-in user's id, which is read from Hawk under the key "loginVo". Before each
 * request, the helper's shared static sequence is incremented, and the new value is sent with it.
 * A lazily created singleton is the only instance.
 */
package zxm.android.car.company.push.jpush;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.util.LinkedHashSet;
import java.util.Set;

import zxm.android.car.company.login.LoginVo;
import zxm.android.car.config.MyApplication;
import zxm.util.LogX;

/**
 * 设置标签&别名管理类
 */
public class TagHandle {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static TagHandle mInstance;
    private TagHandle() {}

    /**
     * The unsynchronized null test skips locking once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each creating one.
     */
    public static TagHandle getInstance(){
        if(mInstance == null){
            synchronized (TagHandle.class){
                if (mInstance == null){
                    mInstance = new TagHandle();
                }
            }
        }
        return mInstance;
    }
    /**
     * 1 sets a mobile number; 2, 3, 4 and 7 add, set, delete or check tags; 5 and 6 get or clean
     * tags; 8, 9 and 10 set, get or delete the alias. Any other value returns with no request. For
     * example, 8 with user id "u1" sends an alias bean with ACTION_SET and alias "u1".
     */
    public void onTagAliasAction(int v) {
         String alias = null;
        Set<String> tags = null;
        int action = -1;
        boolean isAliasAction  = false;
        switch (v){
            case 1:
                handleSetMobileNumber();
                return;
            case 2:
                tags = getInPutTags();
                if(tags == null){
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_ADD;
                break;
            case  3:
                tags = getInPutTags();
                if(tags == null){
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_SET;
                break;
            case 4:
                tags = getInPutTags();
                if(tags == null){
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_DELETE;
                break;
            case 5:
                action = TagAliasOperatorHelper.ACTION_GET;
                break;
            case 6:
                action = TagAliasOperatorHelper.ACTION_CLEAN;
                break;
            case 7:
                tags = getInPutTags();
                if(tags == null){
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_CHECK;
                break;
            case 8:
                alias = getInPutAlias();
                // An empty alias, from no login record or a blank user id, ends the call before
                // any request is sent.
                if(TextUtils.isEmpty(alias)){
                    return;
                }
                action = TagAliasOperatorHelper.ACTION_SET;
                isAliasAction = true;
                break;
            case 9:
                action = TagAliasOperatorHelper.ACTION_GET;
                isAliasAction = true;
                break;
            case 10:
                action = TagAliasOperatorHelper.ACTION_DELETE;
                isAliasAction = true;
                break;
            default:
                return;
        }
        // action stays -1 only on paths that have already returned, so every bean built here
        // carries one of the helper's action constants.
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        // Incremented before the call so that the value passed identifies this request.
        TagAliasOperatorHelper.sequence++;
        // Only one of alias or tags is filled in, chosen by isAliasAction.
        if(isAliasAction){
            tagAliasBean.alias = alias;
        }else{
            tagAliasBean.tags = tags;
        }
        tagAliasBean.isAliasAction = isAliasAction;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }

    /**
     * 获取用户标签
     */
    private Set<String> getInPutTags()
    {
        // The set is empty rather than null when there is no login record or the user id is blank;
        // otherwise it holds just the user id.
        Set<String> tagSet = new LinkedHashSet<>();
        LoginVo loginVo = Hawk.get("loginVo");
        if (loginVo != null && loginVo.getLoginUserInfo() != null) {
            String userId = loginVo.getLoginUserInfo().getUserId();
            if(!TextUtils.isEmpty(userId)){
                tagSet.add(userId);
            }else{
                LogX.e("用户信息失败");
            }
        }
        return tagSet;
    }

    /**
     * 获取用户别名
     */
    private String getInPutAlias()
    {
        // Starts empty so that callers can test the result with TextUtils.isEmpty.
        String alias = "";
        LoginVo loginVo = Hawk.get("loginVo");
        if (loginVo != null && loginVo.getLoginUserInfo() != null) {
            String userId = loginVo.getLoginUserInfo().getUserId();
            if(!TextUtils.isEmpty(userId)){
                alias = userId;
            }else{
                LogX.e("用户信息失败");
            }
        }
       return alias;
    }

    /**
     * 设置手机号
     */
    private void handleSetMobileNumber() {
        TagAliasOperatorHelper.sequence++;
        // Uses the handleAction overload that takes a string, passing a fixed number instead of a
        // bean.
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(),TagAliasOperatorHelper.sequence,"13900000000");
    }

    /**
     * 设置别名
     */
    public void onTagAliasAction() {
        String alias = null;
        int action = -1;
        boolean isAliasAction  = false;
        alias = getInPutAlias();
        if(TextUtils.isEmpty(alias)){
            return;
        }
        action = TagAliasOperatorHelper.ACTION_SET;
        isAliasAction = true;
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = action;
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.alias = alias;
        tagAliasBean.isAliasAction = isAliasAction;
        TagAliasOperatorHelper.getInstance().handleAction(MyApplication.Companion.getAPP(),TagAliasOperatorHelper.sequence,tagAliasBean);
    }
}
