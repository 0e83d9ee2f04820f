package zxm.android.car.com.hyphenate.easeim.section.chat.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * 聊天页面的 ViewModel（ChatFragment 只创建它，没有用到成员）
 */
public class MessageViewModel extends ViewModel {
}
