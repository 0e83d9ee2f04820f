/*
 * Customizes the stock chat screen from EaseChatFragment for this app. Image messages that carry
 * latitude and longitude attributes act as location shares: the location menu item sends them, and
 * a bubble tap opens them on a map. On setup it loads nicknames for the conversation's receivers
 * into MyApplication.hxUseMap, swaps the default extend menu for picture and location items,
 * restores the unsent draft and subscribes to LiveDataBus events that refresh the list. Recall
 * uses shared state: showProgressBar stores a dialog in the dialog field, and the recall
 * callbacks, registered in initListener, close it.
 */
package zxm.android.car.com.hyphenate.easeim.section.chat.fragment

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMImageMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easecallkit.EaseCallKit
import com.hyphenate.easecallkit.base.EaseCallType
import com.hyphenate.easeui.domain.EaseUser
import com.hyphenate.easeui.interfaces.MessageListItemClickListener
import com.hyphenate.easeui.model.EaseEvent
import com.hyphenate.easeui.modules.chat.EaseChatExtendMenu
import com.hyphenate.easeui.modules.chat.EaseChatFragment
import com.hyphenate.easeui.modules.chat.interfaces.EaseChatExtendMenuItemClickListener
import com.hyphenate.easeui.modules.chat.interfaces.OnRecallMessageResultListener
import com.hyphenate.easeui.modules.menu.EasePopupWindowHelper
import com.hyphenate.easeui.modules.menu.MenuItemBean
import com.hyphenate.util.EMFileHelper
import com.hyphenate.util.EMLog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.orhanobut.hawk.Hawk
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import rx_activity_result2.RxActivityResult
import zxm.android.car.R
import zxm.android.car.com.hyphenate.easeim.DemoHelper
import zxm.android.car.com.hyphenate.easeim.common.livedatas.LiveDataBus
import zxm.android.car.com.hyphenate.easeim.common.manager.PushAndMessageHelper
import zxm.android.car.com.hyphenate.easeim.common.model.EmojiconExampleGroupData
import zxm.android.car.com.hyphenate.easeim.section.base.BaseActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ChatActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ForwardMessageActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.ImageGridActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.PickAtUserActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.activity.SelectUserCardActivity
import zxm.android.car.com.hyphenate.easeim.section.chat.viewmodel.MessageViewModel
import zxm.android.car.com.hyphenate.easeim.section.conference.ConferenceInviteActivity
import zxm.android.car.com.hyphenate.easeim.section.contact.activity.ContactDetailActivity
import zxm.android.car.com.hyphenate.easeim.section.dialog.DemoDialogFragment
import zxm.android.car.com.hyphenate.easeim.section.dialog.DemoListDialogFragment
import zxm.android.car.com.hyphenate.easeim.section.dialog.FullEditDialogFragment
import zxm.android.car.com.hyphenate.easeim.section.dialog.SimpleDialogFragment
import zxm.android.car.com.hyphenate.easeim.section.conversation.HXmsgModel
import zxm.android.car.com.hyphenate.easeim.section.me.activity.UserDetailActivity
import zxm.android.car.company.cardispatch.map.MarkerActivity
import zxm.android.car.company.chat.vo.PositionItem
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.map.ChatSelectMapActivity
import zxm.android.car.config.MyApplication
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.picture.GlideImageEngine
import zxm.android.car.util.PERMISSIONS
import zxm.util.GsonUtil

class ChatFragment : EaseChatFragment(),OnRecallMessageResultListener {

    protected var clipboard:ClipboardManager?=null
    private lateinit var viewModel: MessageViewModel
    /**
     * Recall progress dialog. showProgressBar replaces it on each recall, and recallSuccess or
     * recallFail closes it if it is still showing.
     */
    private var dialog: Dialog? = null

    /**
     * Host hooks that receive the error and typing callbacks. While this is null, those callbacks
     * are dropped.
     */
    private var infoListener: OnFragmentInfoListener? = null

    /**
     * Runs the base setup first, then installs the bubble click handling, list styling and the
     * receiver nickname fetch.
     */
    override fun initView() {
        super.initView()
        clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        viewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        val messageListLayout = chatLayout.chatMessageListLayout
        messageListLayout.setMessageListItemClickListener(object :MessageListItemClickListener{

            // Only image messages are checked as possible location shares. A tap on any other
            // message returns false and is not reported as handled.
            override fun onBubbleClick(message: EMMessage): Boolean {
                if(message.body is EMImageMessageBody){
                    try {
                        val latitude = message.getStringAttribute("latitude")
                        val longitude = message.getStringAttribute("longitude")
                        // Both coordinates must be present and non-empty, so a plain picture
                        // without them is treated as an ordinary image.
                        if(latitude == null || latitude.isEmpty() || longitude == null || longitude.isEmpty()){
                            return false
                        }
                        // The strings written at sending time go back to doubles here, for example
                        // "31.23" becomes 31.23 for MarkerActivity.
                        val intent = Intent(requireContext(), MarkerActivity::class.java)
                        intent.putExtra("latitude",latitude.toDouble())
                        intent.putExtra("longitude",longitude.toDouble())
                        this@ChatFragment.requireContext().startActivity(intent)
                        return true
                    }catch (ex:Exception){
                        ex.printStackTrace()
                    }
                }

                return false
            }

            // Reports the long click as handled without doing anything here.
            override fun onBubbleLongClick(v: View?, message: EMMessage?): Boolean {
                return true
            }

            override fun onUserAvatarClick(username: String?) {

            }

            override fun onUserAvatarLongClick(username: String?) {

            }

            // Reports the resend click as handled without resending here.
            override fun onResendClick(message: EMMessage?): Boolean {
                return true
            }

            override fun onMessageCreate(message: EMMessage?) {
            }

            override fun onMessageSuccess(message: EMMessage?) {
            }

            override fun onMessageError(message: EMMessage?, code: Int, error: String?) {
            }

            override fun onMessageInProgress(message: EMMessage?, progress: Int) {
            }

        })
        messageListLayout.background = ColorDrawable(Color.parseColor("#f5f5f5"))
        messageListLayout.setAvatarDefaultSrc(ContextCompat.getDrawable(mContext, R.mipmap.ic_defu_head))
        messageListLayout.avatarShapeType = 1

        // The receiver list is fetched only when a LoginVo record is stored in Hawk under
        // "loginVo".
        val loginVo = Hawk.get<LoginVo>("loginVo")
        if(loginVo!=null){
            val params = HashMap<String,String>()
            val conversationId = requireActivity().intent.getStringExtra("conversationId")
            params["receiverUsername"] = conversationId
            val json = GsonUtil.toJson(params)
            // Posts {"receiverUsername": conversationId} as JSON and expects a list of HXmsgModel
            // entries in return.
            OkgoNet.instance.post(API.getReceiverList,json,object :HoCallback<List<HXmsgModel>>(){
                override fun handleSuccess(
                    json: String,
                    response: HoBaseResponse<List<HXmsgModel>>
                ) {
                    // The shared map is cleared before it is filled, so names from an earlier
                    // conversation do not remain. With a null body the map stays empty, and for a
                    // duplicate username the later entry overwrites the earlier one.
                    MyApplication.hxUseMap.clear()
                    response.body?.let{
                            infoList ->
                        for(info in infoList){
                            MyApplication.hxUseMap.put(info.username,info.nickname)
                        }
                    }
                }

                // Failures are ignored, which leaves whatever the map already held.
                override fun onErrorResponse(err: String) {
                }

            })
        }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Adds a forward entry to the long-press menu. onPreMenu then decides, message by message,
     * whether it is visible.
     */
    private fun addItemMenuAction(){
        val itemForward = MenuItemBean(0, R.id.action_chat_forward, 11, getString(R.string.action_forward))
        itemForward.resourceId = R.drawable.ease_chat_item_menu_forward
        chatLayout.addItemMenu(itemForward)
    }

    /**
     * Clears the default extend items and registers only the picture and location items. It also
     * adds the example emoji group. initData calls it.
     */
    private fun resetChatExtendMenu(){
        chatLayout.chatInputMenu.chatExtendMenu.clear()
        chatLayout.chatInputMenu.emojiconMenu.addEmojiconGroup(EmojiconExampleGroupData.getData())
        val permissions = RxPermissions(requireActivity())
        (chatLayout.chatInputMenu.chatExtendMenu as EaseChatExtendMenu).registerMenuItem(R.string.attach_picture, R.drawable.ease_chat_image_selector,R.id.extend_item_cus_picture,
            object : EaseChatExtendMenuItemClickListener{
            override fun onChatExtendMenuItemClick(i: Int, view: View?) {
                // Requests the first three entries of PERMISSIONS.rwcpermissionns together.
                // RxPermissions emits a single true only when all of them are granted.
                permissions.request(PERMISSIONS.rwcpermissionns[0],PERMISSIONS.rwcpermissionns[1],PERMISSIONS.rwcpermissionns[2])
                    .subscribe(object :Consumer<Boolean>{
                        override fun accept(t: Boolean?) {
                            if(t!!){
                                // Opens the gallery for images only, with a limit of one
                                // selection.
                                PictureSelector
                                    .create(activity)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideImageEngine())
                                    .maxSelectNum(1)
                                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                                        override fun onResult(result: MutableList<LocalMedia>) {
                                            // Only the first item is used, which is the only one
                                            // given the limit of one. It is sent to the
                                            // conversationId taken from the activity intent, and
                                            // then the keyboard and extend panel are hidden.
                                            if(result.isNotEmpty()){
                                                val photoPath = result.get(0).realPath
                                                PushAndMessageHelper.sendImageMessage(requireActivity().intent.getStringExtra("conversationId"),photoPath)
                                                hideKeyboard()
                                                chatLayout.chatInputMenu.hideExtendContainer()
                                                chatLayout.chatInputMenu.hideSoftKeyboard()
                                            }
                                        }

                                        override fun onCancel() {
                                        }

                                    })

                            }
                        }

                    })
            }

        })
        (chatLayout.chatInputMenu.chatExtendMenu as EaseChatExtendMenu).registerMenuItem(R.string.location, R.drawable.ease_chat_location_selector,R.id.extend_item_cus_location,
            object : EaseChatExtendMenuItemClickListener{
                // Opens the map picker. The result comes back through RxActivityResult, which
                // requires the host to be a ChatActivity; with any other host the cast throws.
                override fun onChatExtendMenuItemClick(i: Int, view: View?) {
                    val intent = Intent(requireActivity(), ChatSelectMapActivity::class.java)
                    intent.putExtra("type",2) //代表当前是发送位置过来的
                    RxActivityResult.on(requireActivity() as ChatActivity).startIntent(intent)
                        .subscribe {
                                result ->
                            val data = result.data()
                            // A cancelled pick or a result without data does nothing.
                            if(result.resultCode() == Activity.RESULT_OK && data!=null){
                                val positionItem = data.getParcelableExtra<PositionItem>("SURE_POSITION")
                                positionItem?.let {
                                    val file = it.file
                                    // Sends the map snapshot file as an image message. The
                                    // lat/long string attributes attached to it are exactly what
                                    // onBubbleClick later reads back.
                                    val message = EMMessage.createImageSendMessage(file.absolutePath, false, conversationId)
                                    message.setAttribute("latitude",it.latLonPoint.latitude.toString())
                                    message.setAttribute("longitude",it.latLonPoint.longitude.toString())
                                    EMClient.getInstance().chatManager().sendMessage(message)
                                    chatLayout.chatInputMenu.hideExtendContainer()
                                    chatLayout.chatInputMenu.hideSoftKeyboard()
                                }

                            }
                        }
                }

            })
    }

    /**
     * Registers this fragment for recall results so that recallSuccess and recallFail can close
     * the progress dialog.
     */
    override fun initListener() {
        super.initListener()
        chatLayout.setOnRecallMessageResultListener(this)
    }

    /**
     * Order after the base setup: build the menus, restore the draft, apply the typing-monitor
     * setting, then add bus observers. The observers are tied to viewLifecycleOwner, so they stop
     * when the view is destroyed.
     */
    override fun initData() {
        super.initData()
        resetChatExtendMenu()
        addItemMenuAction()
        // Restores the draft that onStop saved for this conversation.
        chatLayout.chatInputMenu.primaryMenu.editText.setText(getUnSendMsg())
        chatLayout.turnOnTypingMonitor(DemoHelper.getInstance().getModel().isShowMsgTyping)
        // Only a true value scrolls to the latest message. Null or false is ignored.
        LiveDataBus.get().with("message_call_save", Boolean::class.java).observe(
            viewLifecycleOwner,
            object :Observer<Boolean>{
                override fun onChanged(t: Boolean?) {
                    if(t == null)return
                    if(t){
                        chatLayout.chatMessageListLayout.refreshToLatest()
                    }
                }
            })

        // A conversation_delete or conversation_read event reloads the list with refreshMessages,
        // while message_change uses refreshToLatest. Each of them acts only when isMessageChange
        // is set.
        LiveDataBus.get().with("conversation_delete", EaseEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<EaseEvent> {
                override fun onChanged(value: EaseEvent?) {
                    if(value == null)return
                    if (value.isMessageChange) {
                        chatLayout.chatMessageListLayout.refreshMessages()
                    }
                }

            })

        LiveDataBus.get().with("message_change", EaseEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<EaseEvent> {
                override fun onChanged(value: EaseEvent?) {
                    if(value == null)return
                    if (value.isMessageChange) {
                        chatLayout.chatMessageListLayout.refreshToLatest()
                    }
                }

            })

        LiveDataBus.get().with("conversation_read", EaseEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<EaseEvent> {
                override fun onChanged(value: EaseEvent?) {
                    if(value == null)return
                    if (value.isMessageChange) {
                        chatLayout.chatMessageListLayout.refreshMessages()
                    }
                }

            })

        // Contact add and update events reload the list whatever flags the event carries.
        LiveDataBus.get().with("contact_add", EaseEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<EaseEvent> {
                override fun onChanged(value: EaseEvent?) {
                    if(value == null)return
                    chatLayout.chatMessageListLayout.refreshMessages()
                }

            })

        LiveDataBus.get().with("contact_update", EaseEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<EaseEvent> {
                override fun onChanged(value: EaseEvent?) {
                    if(value == null)return
                    chatLayout.chatMessageListLayout.refreshMessages()
                }

            })
    }

    /**
     * The draft is saved only when the host activity is finishing, so a stop caused by another
     * screen covering this one saves nothing. After saving, message_not_send is posted as true.
     */
    override fun onStop() {
        super.onStop()
        if (mContext != null && mContext!!.isFinishing) {
            if(chatLayout.chatInputMenu != null){
                val content = chatLayout.inputContent
                saveUnSendMsg(content)
                LiveDataBus.get().with("message_not_send").postValue(true)
            }
        }
    }

    /**
     * Opens a full-screen text editor. The confirmed text is sent through sendTextMessage with
     * true as its second argument.
     */
    private fun showDeliveryDialog(){
        val activity = mContext as BaseActivity
        FullEditDialogFragment.Builder(activity)
            .setTitle(R.string.em_chat_group_read_ack)
            .setConfirmColor(R.color.em_color_brand)
            .setOnConfirmClickListener(R.string.em_chat_group_read_ack_send,object : FullEditDialogFragment.OnSaveClickListener{
                override fun onSaveClick(view: View?, content: String?) {
                    chatLayout.sendTextMessage(content,true)
                }

            })
            .setHint(R.string.em_chat_group_read_ack_hint)
            .show()
    }

    /**
     * Lists the entries of calls. Position 0 starts a video call and position 1 a voice call,
     * which matches the order of that array. Any other position does nothing.
     */
    private fun showSelectDialog(){
        val activity = mContext as BaseActivity
        DemoListDialogFragment.Builder(activity)
            .setData(calls)
            .setCancelColorRes(R.color.black)
            .setWindowAnimations(R.style.animate_dialog)
            .setOnItemClickListener(object :DemoListDialogFragment.OnDialogItemClickListener{
                override fun OnItemClick(view: View?, itemPosition: Int) {
                    when(itemPosition){
                        0->{
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VIDEO_CALL,conversationId,null)
                        }
                        1->{
                            EaseCallKit.getInstance().startSingleCall(EaseCallType.SINGLE_VOICE_CALL,conversationId,null)
                        }

                    }
                }
            })
            .show()
    }

    /**
     * Drafts are stored in the DemoHelper model, keyed by conversationId.
     */
    private fun saveUnSendMsg(content:String){
        DemoHelper.getInstance().model.saveUnSendMsg(conversationId,content)
    }

    private fun getUnSendMsg():String{
        return DemoHelper.getInstance().model.getUnSendMsg(conversationId)
    }

    /**
     * A tap on your own avatar opens UserDetailActivity. For anyone else, the cached user info is
     * used, or a new EaseUser is built from the username, and contact is set to 0 for known
     * contacts and 3 otherwise before ContactDetailActivity opens.
     */
    override fun onUserAvatarClick(username: String) {
        if (!TextUtils.equals(username, DemoHelper.getInstance().currentUser)) {
            var user = DemoHelper.getInstance().getUserInfo(username)
            if (user == null) {
                user = EaseUser(username)
            }
            if (DemoHelper.getInstance().getModel().isContact(username)) {
                user!!.contact = 0
            } else {
                user!!.contact = 3
            }
            ContactDetailActivity.actionStart(mContext, user)
        } else {
            UserDetailActivity.actionStart(mContext, null, null)
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (!chatLayout.chatMessageListLayout.isGroupChat) {
            return
        }
        //输入'@'字符弹出选人界面
        if (count == 1 && "@" == s[start].toString()) {
            PickAtUserActivity.actionStartForResult(this, conversationId,
                REQUEST_CODE_SELECT_AT_USER
            )
        }
    }

    /**
     * After the base handling, opens ImageGridActivity. Its result comes back to onActivityResult
     * under REQUEST_CODE_SELECT_VIDEO.
     */
    override fun selectVideoFromLocal() {
        super.selectVideoFromLocal()
        startActivityForResult(Intent(activity, ImageGridActivity::class.java), REQUEST_CODE_SELECT_VIDEO)
    }

    /**
     * 扩展栏按钮点击事件
     * @param view
     * @param itemId
     */
    override fun onChatExtendMenuItemClick(view: View, itemId: Int) {
        // The base handling runs first, and then the custom item ids are handled here.
        super.onChatExtendMenuItemClick(view, itemId)
        when (itemId) {
            R.id.extend_item_video_call -> {
                showSelectDialog()
            }
            R.id.extend_item_conference_call -> {
                val intent = Intent(context, ConferenceInviteActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                // The conversation id is passed as group_id for the conference invite screen.
                intent.putExtra("group_id", conversationId)
                requireActivity().startActivity(intent)
            }
            R.id.extend_item_delivery->{
                showDeliveryDialog()
            }
            R.id.extend_item_user_card->{
                EMLog.d(TAG,"select user card")
                val intent = Intent(context, SelectUserCardActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                intent.putExtra("toUser",conversationId)
                requireActivity().startActivity(intent)
            }
        }
    }

    /**
     * Recall is hidden once a message is older than 2 * 60 * 1000 = 120000 ms. A message sent 150
     * s ago gives 150000 > 120000, so it is hidden.
     */
    override fun onPreMenu(helper: EasePopupWindowHelper, message: EMMessage) {
        val duration = System.currentTimeMillis() - message.msgTime
        if (duration > 2 * 60 * 1000) {
            helper.findItemVisible(R.id.action_chat_recall, false)
        }
        // Forward starts hidden. It is shown again only for text messages that are not call
        // records, for images, or when chatType is 3.
        helper.findItemVisible(R.id.action_chat_forward, false)
        when (message.getType()) {
            EMMessage.Type.TXT ->
                //voice call/video call message doesn't support forward
                if (!message.getBooleanAttribute(
                        "is_video_call",
                        false
                    ) && !message.getBooleanAttribute("is_voice_call", false)
                ) {
                    helper.findItemVisible(R.id.action_chat_forward, true)
                }
            EMMessage.Type.IMAGE ->
                helper.findItemVisible(R.id.action_chat_forward, true)
            else -> {}
        }
        if (chatType == 3) {
            helper.findItemVisible(R.id.action_chat_forward, true)
        }
    }

    /**
     * Handles forward, delete and recall and returns true for them. Every other item returns
     * false.
     */
    override fun onMenuItemClick(item: MenuItemBean, message: EMMessage): Boolean {
        when (item.itemId) {
            R.id.action_chat_forward -> {
                ForwardMessageActivity.actionStart(mContext, message.msgId)
                return true
            }
            R.id.action_chat_delete -> {
                showDeleteDialog(message)
                return true
            }
            R.id.action_chat_recall -> {
                // The progress dialog is shown before the recall starts. The listener registered
                // in initListener closes it.
                showProgressBar()
                chatLayout.recallMessage(message)
                return true
            }
        }
        return false
    }

    /**
     * Each call builds a new Dialog and overwrites the dialog field, so only the newest one is
     * reached by the recall callbacks.
     */
    private fun showProgressBar(){
        val view = View.inflate(mContext, R.layout.demo_layout_progress_recall, null)
        val window = Dialog(mContext, R.style.dialog_recall)
        dialog = window
        window.setContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        window.setCancelable(false)
        window.setCanceledOnTouchOutside(true)
        window.show()
    }

    /**
     * The message is deleted only after the user confirms in the dialog.
     */
    private fun showDeleteDialog(message: EMMessage?){
        val activity = mContext as BaseActivity
        SimpleDialogFragment.Builder(activity)
            .setTitle(getString(R.string.em_chat_delete_title))
            .setConfirmColor(R.color.red)
            .setOnConfirmClickListener(getString(R.string.delete),object : DemoDialogFragment.OnConfirmClickListener{
                override fun onConfirmClick(view: View?) {
                    chatLayout.deleteMessage(message)
                }

            })
            .showCancelButton(true)
            .show()
    }

    /**
     * Callbacks a host can register to receive chat errors and typing notices from this fragment.
     */
    interface OnFragmentInfoListener{
        fun onChatError(code:Int,errorMsg:String)
        fun onOtherTyping(action:String)
    }

    /**
     * Passing null detaches the current listener.
     */
    fun setOnFragmentInfoListener(listener:OnFragmentInfoListener?){
        infoListener = listener
    }

    override fun onChatError(code: Int, errorMsg: String) {
        infoListener?.onChatError(code,errorMsg)
    }

    override fun onOtherTyping(action: String) {
        infoListener?.onOtherTyping(action)
    }

    /**
     * Only RESULT_OK results with data are used. An '@' pick inserts the chosen username into the
     * input.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == Activity.RESULT_OK){
            when (requestCode) {
                REQUEST_CODE_SELECT_AT_USER -> if (data != null) {
                    val username = data.getStringExtra("username")
                    chatLayout.inputAtUsername(username, false)
                }
                REQUEST_CODE_SELECT_VIDEO -> if (data != null) {
                    // A missing "dur" extra gives a duration of 0.
                    val duration = data.getIntExtra("dur", 0)
                    val videoPath = data.getStringExtra("path")
                    val uriString = data.getStringExtra("uri")
                    EMLog.d(TAG, "path = $videoPath uriString = $uriString")
                    // A file path is preferred. Without one, the uri string is converted through
                    // EMFileHelper instead.
                    if (!TextUtils.isEmpty(videoPath)) {
                        chatLayout.sendVideoMessage(Uri.parse(videoPath), duration)
                    } else {
                        val uri = EMFileHelper.getInstance().formatInUri(uriString)
                        chatLayout.sendVideoMessage(uri, duration)
                    }
                }
            }
        }
    }

    /**
     * Request codes 15 and 11 tell the '@' picker result apart from the video picker result. The
     * order of the calls labels must match the positions used in showSelectDialog.
     */
    companion object{
        private const val REQUEST_CODE_SELECT_AT_USER = 15
        private const val REQUEST_CODE_SELECT_VIDEO = 11
        private val TAG: String = ChatFragment::class.java.simpleName
        private val calls: Array<String> = arrayOf("视频通话","语音通话")
    }

    /**
     * A successful recall only closes the progress dialog if it is still showing.
     */
    override fun recallSuccess(message: EMMessage) {
        dialog?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }

    /**
     * A failed recall also just closes the dialog. The error code and message are not shown.
     */
    override fun recallFail(code: Int, errorMsg: String) {
        dialog?.let {
            if(it.isShowing){
                it.dismiss()
            }
        }
    }

}
