/*
 * Shows a swipeable, zoomable preview of the image file paths passed in through the launching
 * Intent, and lets the user toggle which images are checked. onCreate reads the extras in
 * initDatas, then either closes with a toast when there is nothing to show or builds the pager in
 * initViews. The page-change listener keeps mCurrentPageIndex, the title counter and the checkbox
 * in step, and onClick_checkImg edits mImageCheckedList for the current page. onClick_ok returns
 * the checked list as the activity result, under the same extra key it was received with.
 */
package zxm.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zxm.myandroidutil.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zxm.util.ToastUtil;
import zxm.view.ZoomImageView;

/**
 * 预览已经选择的图片，即已经选择的图片和未选择但可选的图片。
 */
public class ImagePreviewerActivity extends BaseActivity {

    private ViewPager mImagesVp;

    /**
     * Paths the user has checked. It is replaced by the incoming "image_checked_list" extra when
     * present and is sent back by onClick_ok.
     */
    private ArrayList<String> mImageCheckedList = new ArrayList<>();
    /**
     * Page order of the pager: position n shows mImageList.get(n).
     */
    private List<String> mImageList = new ArrayList<>();//用来内部存放传递过来的文件路径列表
    /**
     * Cached pager views indexed by page position, filled lazily by instantiateItem.
     */
    private List<ZoomImageView> mViewList = new ArrayList<ZoomImageView>();//保存图片预览界面的图片控件

    /**
     * Updated only by onPageSelected. It starts at 0, which matches the first page.
     */
    private int mCurrentPageIndex;//当前图片的页面索引
    private TextView mTitleTv;
    private Button mSubmitBtn;
    private CheckBox mImageCb;
    /**
     * A negative value means no limit. After initDatas it is never larger than the number of
     * images.
     */
    private int mMaxCheckedCount;//最多选择图片的数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_previewer);
        initDatas();
        // Checked after initDatas, so that a missing "image_list" first falls back to the checked
        // list before the code decides there is nothing to preview.
        if (mImageList.size() == 0) {
            ToastUtil.showShort(R.string.preview_no_picture);
            finish();
        } else {
            initViews();
        }
    }

    /**
     * 初始化基础数据
     */
    private void initDatas() {
        Serializable checkedList = getIntent().getSerializableExtra(
                "image_checked_list");
        Serializable imageList = getIntent().getSerializableExtra(
                "image_list");

        // Without this extra the field keeps its empty list, so the fallback below adds nothing.
        if (checkedList != null) {
            mImageCheckedList = (ArrayList<String>) checkedList;
        }
        if (imageList != null) {
            mImageList = (ArrayList<String>) imageList;
        } else {
            // When no full list is supplied, only the already checked images are previewed.
            mImageList.addAll(mImageCheckedList);
        }

        // Defaults to -1 when the extra is absent, which the limit check in onClick_checkImg
        // treats as unlimited.
        mMaxCheckedCount = getIntent().getIntExtra("max_checked_count", -1);
        // Caps the limit at the image count; for example, a limit of 9 with 4 images becomes 4.
        if (mMaxCheckedCount > mImageList.size()) {
            mMaxCheckedCount = mImageList.size();
        }
    }

    @Override
    public void onClick_back(View view) {
        finish();
    }

    /**
     * Runs after the CheckBox has already toggled itself, so isChecked reports the new state.
     */
    public void onClick_checkImg(View view) {
        //根据业务需求选中时候的任何操作在此实现
        if (mImageCb.isChecked()) {
            // At the limit the box is unchecked again and nothing is added; for example, with a
            // limit of 3 and 3 already checked, a fourth is rejected.
            if (mMaxCheckedCount >= 0 && mImageCheckedList.size() >= mMaxCheckedCount) {
                mImageCb.setChecked(false);
                return;
            }
            mImageCheckedList.add(mImageList.get(mCurrentPageIndex));
        } else {
            // Removes by value, dropping the first matching path string.
            mImageCheckedList.remove(mImageList.get(mCurrentPageIndex));
        }

        // Shows the checked count against the limit, for example 2 and 5 formatted into
        // complete_ratio.
        mSubmitBtn.setText(String.format(getString(R.string.complete_ratio), mImageCheckedList.size(), mMaxCheckedCount));
    }

    public void onClick_ok(View view) {
        Intent intent = new Intent();
        intent.putExtra("image_checked_list", mImageCheckedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 初始化控件，并为控件添加事件处理器
     */
    private void initViews() {
        //设置提交按钮显示的内容
        mSubmitBtn = (Button) findViewById(R.id.submit);
        mSubmitBtn.setText(String.format(getString(R.string.complete_ratio), mImageCheckedList.size(), mMaxCheckedCount));

        //设置标题栏显示的内容
        mTitleTv = (TextView) findViewById(R.id.title);
        // The pager opens on page 0, so the title starts at 1.
        String currentindex = "1";
        mTitleTv.setText(currentindex + "/" + mImageList.size());

        //设置是否被选中的checkbox控件
        mImageCb = (CheckBox) findViewById(R.id.checkbox);
        // Sets the initial checkbox state for page 0, because onPageSelected does not fire for the
        // first page.
        mImageCb.setChecked(mImageCheckedList.contains(mImageList.get(0)));

        mImagesVp = (ViewPager) findViewById(R.id.viewpager);

        mImagesVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Creates a view once per position and reuses it when the page is revisited.
                if (position >= mViewList.size() || mViewList.get(position) == null) {
                    ZoomImageView img = new ZoomImageView(ImagePreviewerActivity.this);
                    // Builds a file URI from the stored path so that ZoomImageView can load it.
                    Uri uri = new Uri.Builder().scheme("file").path(mImageList.get(position)).build();
                    img.setImageURI(uri);
                    mViewList.add(position, img);
                }
                ZoomImageView v = mViewList.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mViewList.get(position));
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself as the page key, so an identity
                // comparison matches each page to its view.
                return arg0 == arg1;
            }

        });

        mImagesVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPageIndex = position;
                // Converts the zero-based position to a one-based title; for example, position 2
                // of 5 reads 3/5.
                mTitleTv.setText(position + 1 + "/" + mImageList.size());
                mImageCb.setChecked(mImageCheckedList.contains(mImageList.get(position)));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
}
