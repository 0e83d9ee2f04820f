/*
 * Shows the signed-in user's profile and a menu list built from the host activity's menu tree.
 * refuUse posts to getInviteeInfo on resume, when the fragment is shown again, and on lazy load.
 * Its callback fills mPhoneNumber, mInviteCode and mRoleInfoIdsList, writes the header views and
 * refreshes the list. onLazyLoadData fills resMap and takes menu ids 300, 311 and 312 out of the
 * fourth top-level menu entry. It shows 311 and 312 as fixed layouts and hands the remaining
 * children to CarMsgAdapter, which reads resMap, mInviteCode and mPhoneNumber each time it binds
 * or handles a click.
 */
package zxm.android.car.company.me

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import zxm.android.car.R
import zxm.android.car.base.BaseFragment
import zxm.android.car.company.SyMainActivity
import zxm.android.car.company.home.sys.FeedbackActivity
import zxm.android.car.company.login.ChangPwdActivity
import zxm.android.car.company.login.LoginVo
import zxm.android.car.company.me.tab.CarGroupListActivity
import zxm.android.car.company.topup.PayRecordListActivity
import zxm.android.car.company.topup.VersionEncryptionActivity
import zxm.android.car.company.topup.YetVersionEncryptionActivity
import zxm.android.car.company.topup.model.YetBuyProModel
import zxm.android.car.config.http.API
import zxm.android.car.config.http.HoBaseResponse
import zxm.android.car.config.http.HoCallback
import zxm.android.car.config.http.OkgoNet
import zxm.android.car.model.vo.MenuTreeModel
import zxm.android.car.util.visible
import zxm.android.car.view.shapebtn.CommonShapeButton
import zxm.android.car.xieyi.XieYiListActivity
import zxm.util.GsonUtil

class MeFragment : BaseFragment() {

    /**
     * Filled by each successful refuUse. The 302 row passes it to ChangPwdActivity, and the header
     * shows it masked.
     */
    var mPhoneNumber = ""
    /**
     * A null or empty value means no invite code is bound. The 303 row displays this value, and
     * clicking that row opens the bind popup only while it is empty.
     */
    var mInviteCode: String? = ""
    /**
     * Replaced in full, by clear then addAll, on every successful profile refresh.
     */
    var mRoleInfoIdsList: MutableList<Int> = mutableListOf()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing a fragment with FragmentTransaction.show does not call onResume, so the
            // status bar style is reapplied and the profile reloaded here.
            mImmersionBar?.statusBarDarkFont(true, 0.2f)
                ?.statusBarView(requireView().findViewById<View>(R.id.top_view))
                ?.init()
            refuUse()
        }
    }

    override fun onResume() {
        super.onResume()
        refuUse()
    }

    /**
     * Returns early when mRootView is null, because the success path looks views up through
     * requireView.
     */
    private fun refuUse() {
        if (mRootView == null) {
            return
        }
        OkgoNet.instance.post(API.getInviteeInfo, object : HoCallback<LoginVo>() {
            override fun onErrorResponse(err: String) {
                ToastUtils.show(errtisp)
            }

            override fun handleSuccess(json: String, response: HoBaseResponse<LoginVo>) {
                val vo = response.body
                if (vo != null) {
                    // Role ids are collected in server order, duplicates included, and also
                    // written back into loginUserInfo.roleInfoIdsList.
                    val roleIds = mutableListOf<Int>()
                    vo.loginUserInfo?.roleInfoList?.forEach {
                        roleIds.add(it.roleId)
                    }
                    vo.loginUserInfo.roleInfoIdsList = roleIds

                    // The response can arrive after the view is destroyed. Returning here keeps
                    // requireView from throwing IllegalStateException.
                    if (view == null) return
                    vo.loginUserInfo?.let {
                        requireView().findViewById<TextView>(R.id.user_tv).text = it.userName
                        requireView().findViewById<TextView>(R.id.wayName_tv).text = it.wayName
                        mPhoneNumber = it.phoneNumber
                        mInviteCode = it.acceptInviteCode
                        // 重新赋值角色
                        mRoleInfoIdsList.clear()
                        mRoleInfoIdsList.addAll(roleIds)

                        // Each known id appends a label plus a comma, then the trailing comma is
                        // cut. For example, ids [3, 7] give "管理员,司机," and then "管理员,司机". Ids 3 and
                        // 8 both map to 管理员, so [3, 8] shows it twice. If no id matches, roleCsb
                        // keeps its previous text.
                        try {
                            val roleBuild = StringBuilder()
                            for (i in roleIds.indices) {
                                if (roleIds[i] == 3 || roleIds[i] == 8) {
                                    roleBuild.append("管理员")
                                    roleBuild.append(",")
                                }
                                if (roleIds[i] == 4) {
                                    roleBuild.append("调度员")
                                    roleBuild.append(",")
                                }
                                if (roleIds[i] == 5) {
                                    roleBuild.append("财务")
                                    roleBuild.append(",")
                                }
                                if (roleIds[i] == 7) {
                                    roleBuild.append("司机")
                                    roleBuild.append(",")
                                }
                            }
                            val strRole = roleBuild.toString()
                            if (strRole.contains(",")) {
                                requireView().findViewById<CommonShapeButton>(R.id.roleCsb)
                                    .text = strRole.substring(0, strRole.length - 1)
                            }

                            // Keeps the first three characters and everything from index 7 on, so
                            // "13812345678" becomes "138****5678". A number shorter than 7
                            // characters makes substring throw. The catch then leaves phone_tv
                            // unchanged.
                            requireView().findViewById<TextView>(R.id.phone_tv)
                                .text =
                                mPhoneNumber.substring(0, 3).toString() + "****" + mPhoneNumber.substring(
                                    7,
                                    mPhoneNumber.length
                                )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val recyclerView: RecyclerView =
                            requireView().findViewById(R.id.recyclerView) ?: return
                        // Rebinding the rows lets the 303 row pick up the newly loaded
                        // mInviteCode.
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * Maps menuId to an icon resource. Ids missing from this map get the help-centre icon in
     * CarMsgAdapter.
     */
    val resMap = mutableMapOf<Int, Int>()

    override fun onLazyLoadData() {
        refuUse()
        // resMap is filled before the adapter is attached below, so the first bind already finds
        // the icons.
        isStatusBar(true, requireView().findViewById(R.id.top_view))
        requireView().findViewById<ImageView>(R.id.setting_iamge).setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), SettingActivity::class.java))
        }

        resMap[316] = R.mipmap.bangzhuzhongxin_icon
        resMap[315] = R.mipmap.banbenjiami
        resMap[317] = R.mipmap.yijianfankui_icon
        resMap[314] = R.mipmap.duanxinbaochongzhi_icon
        resMap[318] = R.mipmap.guanyuwomen_icon
        resMap[303] = R.mipmap.bagnding_icon

        // 其他的拿出来自己展示
        val remoreList = mutableListOf<MenuTreeModel.ChildrenBeanX>()
        (activity as? SyMainActivity)?.queryMenuTrees?.let { parentMenu ->
            if (parentMenu.isNotEmpty()) {
                try {
                    // Index 3 is read as the "me" menu. With fewer than four entries this throws,
                    // the catch below skips it, and no adapter is set.
                    val me = parentMenu[3]
                    me.children?.let { child ->
                        if (child.isNotEmpty()) {
                            // Removal goes through the iterator, which changes the children list
                            // held by the host activity in place. Later reads of queryMenuTrees no
                            // longer contain these ids.
                            val it = me.children.iterator()
                            while (it.hasNext()) {
                                val data = it.next()
                                // 其他的拿出来自己展示
                                if (data.menuId == 300 || data.menuId == 311 || data.menuId == 312) {
                                    remoreList.add(data)
                                    it.remove()
                                }
                            }
                        }
                    }

                    // The adapter wraps the same children list after the removals.
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
                        CarMsgAdapter(me.children)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        if (remoreList.isNotEmpty()) {
            // Id 311 reveals the guide layout, which opens XieYiListActivity. Id 312, handled
            // next, reveals the invite-friends layout, which opens InviteCodeActivity. Both
            // layouts stay as the XML defines them unless the id is present.
            remoreList.filter { it.menuId == 311 }.let { datas ->
                if (datas.isNotEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.caozuozhinan_layout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.caozuozhinan_layout)
                        .setOnClickListener {
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    XieYiListActivity::class.java
                                )
                            )
                        }
                }
            }

            remoreList.filter { it.menuId == 312 }.let { datas ->
                if (datas.isNotEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.yaoqinghaoyou_layout).visible()
                    requireView().findViewById<RelativeLayout>(R.id.yaoqinghaoyou_layout)
                        .setOnClickListener {
                            startActivity(
                                Intent(
                                    activity,
                                    InviteCodeActivity::class.java
                                )
                            )
                        }
                }
            }
        }
    }


    override fun getLayoutId() = R.layout.fragment_me


    /**
     * Binds one row per remaining menu child. As an inner class it reads the fragment's resMap,
     * mInviteCode and mPhoneNumber when each row is bound or clicked.
     */
    inner class CarMsgAdapter(data: MutableList<MenuTreeModel.ChildrenBeanX>) :
        BaseQuickAdapter<MenuTreeModel.ChildrenBeanX, BaseViewHolder>(R.layout.adapter_child2, data) {

        override fun convert(holder: BaseViewHolder, item: MenuTreeModel.ChildrenBeanX) {
            holder.setText(R.id.tv_child, item.menuName)
            holder.setText(R.id.value_tv, item.menuValues)

            // Falls back to the help-centre icon when the id has no entry in resMap.
            resMap[item.menuId]?.let {
                holder.setImageResource(R.id.logo_iamge, it)
            } ?: run {
                holder.setImageResource(R.id.logo_iamge, R.mipmap.bangzhuzhongxin_icon)
            }

            val nextImage = holder.getView<ImageView>(R.id.next_image)
            // For the invite-code row, the bound code replaces the server's menuValues.
            if (item.menuId == 303) {
                holder.setText(R.id.value_tv, mInviteCode)
            }

            nextImage.visible()
            holder.setGone(R.id.zzzzzz, true)

            // Clicks are dispatched by menuId, and each matched branch returns. Ids 313 and 316
            // only show an "upgrading" toast. Ids with no branch do nothing when clicked.
            holder.itemView.setOnClickListener {
                if (item.menuId == 316) {
                    ToastUtils.show("该功能升级中")
                    return@setOnClickListener
                }

                if (item.menuId == 313) {
                    ToastUtils.show("该功能升级中")
                    return@setOnClickListener
                }

                if (item.menuId == 314) {
                    startActivity(
                        Intent(
                            requireContext(),
                            PayRecordListActivity::class.java
                        )
                    )
                    return@setOnClickListener
                }

                if (item.menuId == 301) {
                    startActivity(Intent(activity, CarGroupListActivity::class.java))
                    return@setOnClickListener
                }

                if (item.menuId == 303) {
                    // The popup callback only stores the entered code locally and rebinds all rows
                    // so the 303 row shows it. The next refuUse overwrites it with the server
                    // value.
                    if (mInviteCode.isNullOrEmpty()) {
                        XPopup.Builder(requireActivity()).hasStatusBarShadow(true)
                            .dismissOnBackPressed(true)
                            .popupAnimation(PopupAnimation.TranslateFromTop)
                            .asCustom(InvecodePopup(requireActivity(), object : InvecodePopup.CC() {
                                override fun cc(string: String) {
                                    mInviteCode = string
                                    notifyDataSetChanged()
                                }
                            }))
                            .show()
                    } else {
                        ToastUtils.show("您已绑定邀请码")
                    }
                    return@setOnClickListener
                }

                if (item.menuId == 302) {
                    // from=2 and the current phone number go to the password screen as extras.
                    startActivity(
                        Intent(
                            requireContext(),
                            ChangPwdActivity::class.java
                        ).putExtra("from", 2).putExtra("phone", mPhoneNumber)
                    )
                    return@setOnClickListener
                }

                if (item.menuId == 317) {
                    startActivity(Intent(requireContext(), FeedbackActivity::class.java))
                    return@setOnClickListener
                }

                if (item.menuId == 315) {
                    // Sends {"type":1} to purchaselist. The screen chosen depends on the async
                    // reply, so navigation happens after this click handler has already returned.
                    val params = HashMap<String, Int>()
                    params.put("type", 1)
                    val json: String = GsonUtil.toJson(params)
                    OkgoNet.instance.post(
                        API.purchaselist,
                        json,
                        object : HoCallback<MutableList<YetBuyProModel>>() {
                            override fun onErrorResponse(err: String) {
                                ToastUtils.show(errtisp)
                            }

                            override fun handleSuccess(
                                json: String,
                                response: HoBaseResponse<MutableList<YetBuyProModel>>
                            ) {
                                val dataList = response.body
                                // A null or empty list counts as nothing purchased and opens the
                                // purchase screen. Any other list opens the already-purchased
                                // screen.
                                if (dataList == null || dataList.isEmpty()) {
                                    startActivity(
                                        Intent(
                                            requireContext(),
                                            VersionEncryptionActivity::class.java
                                        )
                                    )
                                } else {
                                    startActivity(
                                        Intent(
                                            requireContext(),
                                            YetVersionEncryptionActivity::class.java
                                        )
                                    )// 已购买
                                }
                            }
                        })
                    return@setOnClickListener
                }

                if (item.menuId == 318) {
                    // Id 318 opens the about screen.
                    startActivity(Intent(requireContext(), AboActivity::class.java))
                    return@setOnClickListener
                }
            }
        }

    }
}
