/*
 * Lazily created singleton that turns a TagAliasBean, or a mobile number, into the matching JPush
 * call, passing along the caller's sequence number. The JPush calls return at once. Results arrive
 * later as a JPushMessage handed to one of the on...Result methods, which log success or the error
 * code together with that sequence. A result can therefore be matched to its request only through
 * the number the caller passed in.
 */
package zxm.android.car.company.push.jpush;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import zxm.util.LogX;

/**
 * Hands tag, alias and mobile-number operations to JPush; the results come back through
 * PushMessageReceiver, matched by sequence.
 */
public class TagAliasOperatorHelper {
    /**
     * Codes read from TagAliasBean.action. Alias requests accept only SET, DELETE and GET; tag
     * requests accept all six.
     */
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private TagAliasOperatorHelper() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner one stops two threads that both saw null from each creating one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, String mobileNumber) {
        JPushInterface.setMobileNumber(context, sequence, mobileNumber);
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // A null bean is dropped, so JPush is never called and no result will arrive for this
        // sequence.
        if (tagAliasBean == null) {
            return;
        }
        // The same action codes mean different calls for aliases and tags, so isAliasAction picks
        // the family first.
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                // Alias codes such as ADD, CLEAN or CHECK are only logged; JPush is not called.
                default:
                    LogX.d("unsupported alias action " + tagAliasBean.action);
            }
            return;
        }
        switch (tagAliasBean.action) {
            case ACTION_ADD:
                JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                break;
            case ACTION_SET:
                JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                break;
            case ACTION_CLEAN:
                JPushInterface.cleanTags(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAllTags(context, sequence);
                break;
            case ACTION_CHECK:
                // Only the first element the set's iterator yields is checked. A null or empty set
                // sends nothing, so no result follows.
                if (tagAliasBean.tags != null && !tagAliasBean.tags.isEmpty()) {
                    JPushInterface.checkTagBindState(context, sequence, tagAliasBean.tags.iterator().next());
                }
                break;
            default:
                LogX.d("unsupported tag action " + tagAliasBean.action);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tags", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    /**
     * An error code of 0 counts as success; any other code is logged as an error with its
     * sequence.
     */
    private void log(String what, JPushMessage jPushMessage) {
        if (jPushMessage.getErrorCode() == 0) {
            LogX.d(what + " operation " + jPushMessage.getSequence() + " succeeded");
        } else {
            LogX.e(what + " operation " + jPushMessage.getSequence() + " failed, errorCode:" + jPushMessage.getErrorCode());
        }
    }

    /**
     * Request description: tags serves the tag actions, and alias is read only by the alias SET
     * action.
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }
}
