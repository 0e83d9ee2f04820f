/*
 * Binds staff to an indexed list whose base adapter supplies index title rows and content rows.
 * Content rows have two modes chosen by type. In mode 5 the phone icon is hidden and a check image
 * shows whether the user id is a key in map; otherwise the phone icon dials the entry's number.
 * Callers change map through getMap or the public field; the adapter does not watch it, so a
 * change shows only when rows are rebound.
 */
package zxm.android.car.company.staff.stafflist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import zxm.android.car.R;
import zxm.android.car.model.vo.StaffVO;
import zxm.android.car.view.indexablerv.IndexableAdapter;
import zxm.util.ContactUtil;

/**
 * 员工索引列表; type 5 时 map 存放选中的财务 userId
 */
public class StaffiContactAdapter extends IndexableAdapter<StaffVO> {
    private LayoutInflater mInflater;
    public int type = 1;
    public String financeUserId;
    /**
     * Keys are user ids made with String.valueOf. Only key presence is checked here, and values
     * are not read here.
     */
    public Map<String, String> map = new HashMap<>();

    public StaffiContactAdapter(Context context) {
        super();
        mInflater = LayoutInflater.from(context);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFinanceUserId() {
        return financeUserId;
    }

    public void setFinanceUserId(String financeUserId) {
        this.financeUserId = financeUserId;
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, StaffVO entity) {
        ContentVH vh = (ContentVH) holder;
        // A failure while binding is printed, and any part of the row not yet set keeps what the
        // recycled view last showed.
        try {
            String name = entity.getUserName();
            vh.name.setText(name);
            vh.ic_name.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
            if (type == 5) {
                vh.ic_phone.setVisibility(View.GONE);
                vh.checkiamge.setVisibility(View.VISIBLE);
                // A user id of 42 checks the box only if "42" is a key; any other form of the id
                // leaves it unchecked.
                vh.checkiamge.setImageResource(map.containsKey(String.valueOf(entity.getUserId()))
                        ? R.mipmap.ic_select_check : R.drawable.ic_checkbox_3);
            } else {
                vh.ic_phone.setVisibility(View.VISIBLE);
                vh.checkiamge.setVisibility(View.GONE);
                // Dials the number of the entry captured at bind time.
                vh.ic_phone.setOnClickListener(v -> ContactUtil.dial(v.getContext(), entity.getPhoneNumber()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView ic_name, name;
        ImageView ic_phone, checkiamge;

        public ContentVH(View itemView) {
            super(itemView);
            ic_name = itemView.findViewById(R.id.ic_name);
            name = itemView.findViewById(R.id.name);
            ic_phone = itemView.findViewById(R.id.ic_phone);
            checkiamge = itemView.findViewById(R.id.checkiamge);
        }
    }
}
