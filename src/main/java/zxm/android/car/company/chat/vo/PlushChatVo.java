package zxm.android.car.company.chat.vo;

/**
 * Chat message carried in a push's extras under "msgText".
 */
public class PlushChatVo {
}
