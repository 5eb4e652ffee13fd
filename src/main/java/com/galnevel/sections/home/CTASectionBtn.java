/*
 * Builds a home-screen call-to-action button for a whole section: a title, a divider and an icon
 * over a tinted background drawable. The constructor reads the top-bar background and text colours
 * from the HolderActivity, then inflates and styles the view. The normal style uses the text
 * colour for the title, divider and icon tint over the background colour, and the inverted style
 * swaps the two. The icon comes from AQuery's cache or is downloaded, with a built-in icon used
 * when no bitmap arrives, and callers attach their click listener to getClickView.
 */
package com.galnevel.sections.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.utilities.ResourceUtil;
import com.galnevel.utilities.Utility;

public class CTASectionBtn extends RelativeLayout {


    private AQuery aQuery;

    private Context mContext;
    private boolean mIsInvertedStyle;
    private String mText;
    private int mBgColor;
    private int mTxtColor;
    private String mIconUrl;

    private TextView mTvTitle;
    private View mDivider;
    private ImageView mIcon;
    private LinearLayout mLayout;

    /**
     * context must be a HolderActivity, because the colours are read from it before inflation.
     */
    public CTASectionBtn(Context context, boolean isInvertedStyle, String text, String iconUrl) {
        super(context);

        this.mContext = context;
        this.mIsInvertedStyle = isInvertedStyle;
        this.mText = text;
        // Colours are captured once at construction, so later changes to the top bar do not reach
        // an existing button.
        this.mBgColor = ((HolderActivity) mContext).getHomeTobBarBGColor();
        this.mTxtColor = ((HolderActivity) mContext).getHomeTobBarTextColor();
        this.mIconUrl = iconUrl;

        // AQuery must exist before initUI runs, since initUI uses it for the icon.
        aQuery = new AQuery(mContext);

        initUI();
    }

    public void initUI() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout directly to this RelativeLayout.
        View v = inflater.inflate(R.layout.cta_section_button, this);

        mTvTitle = (TextView) v.findViewById(R.id.tv_cta_section_btn);
        mIcon = (ImageView) v.findViewById(R.id.imv_cta_section_btn);
        mDivider = v.findViewById(R.id.cta_section_divider);
        mLayout = (LinearLayout) v.findViewById(R.id.cta_section_btn_layout);

        // Styling happens before the icon loads, so the tint from setColorFilter also applies to
        // any bitmap placed later.
        if (mIsInvertedStyle) {
            setInvertedButtonStyles();
        } else {
            setNormalButtonStyles();
        }


        setText(mText);

        aQuery.id(mIcon).getImageView().getWidth();
        // A cached bitmap is shown at once without a network call.
        Bitmap bitmap = aQuery.getCachedImage(mIconUrl);
        if (bitmap != null) {
            mIcon.setImageBitmap(bitmap);
        } else {
            // Memory and file caching are on and the target width is 56; the callback shows
            // icon_info when the download yields no bitmap.
            aQuery.id(mIcon).image(mIconUrl, true, true, 56, -1, new BitmapAjaxCallback() {
                        @Override
                        protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                            super.callback(url, iv, bm, status);
                            if (bm == null) {
                                mIcon.setImageResource(R.drawable.icon_info);
                            } else {
                                mIcon.setImageBitmap(bm);
                            }

                        }
                    }
            );
        }
    }

    private void setNormalButtonStyles() {
        mTvTitle.setTextColor(mTxtColor);
        mDivider.setBackgroundColor(mTxtColor);
        reColorbackground(mBgColor);
        mIcon.setColorFilter(mTxtColor);
    }

    private void setInvertedButtonStyles() {
        mTvTitle.setTextColor(mBgColor);
        mDivider.setBackgroundColor(mBgColor);
        reColorbackground(mTxtColor);
        mIcon.setColorFilter(mBgColor);
    }

    private void reColorbackground(int color) {
        // Tints the section background drawable with the given colour through Utility.reColorIt
        // and sets the result on the clickable layout.
        Drawable img = ResourceUtil.getDrawable(mContext, R.drawable.cta_section_btn_bg);

        mLayout.setBackground(Utility.reColorIt(img, color));
    }

    /**
     * @return the set text
     */
    public String getText() {
        return mTvTitle.getText().toString();
    }

    /**
     * @param text text to show; ignored when empty
     */
    public void setText(String text) {
        // Null or empty text leaves the title from the layout in place.
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }
    }

    /**
     * Attach a click listener such as an {@link android.view.View.OnClickListener} to the returned view.
     *
     * @return custom defined clickable view fetched from the layout
     */
    public View getClickView() {
        return mLayout;
    }
}
