/*
 * Builds the call-to-action button for a single child item of a section: one Button whose text
 * colour and tinted background come from the HolderActivity's top-bar colours. The normal style
 * draws the text colour on the background colour, and the inverted style swaps them. The Button
 * itself is the click target callers get from getClickView.
 */
package com.galnevel.sections.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.utilities.ResourceUtil;
import com.galnevel.utilities.Utility;

public class CTASubSectionBtn extends RelativeLayout {

    private Context mContext;
    private boolean mIsInvertedStyle;
    private String mText;
    private int mBgColor;
    private int mTxtColor;

    private Button mBtnSection;

    /**
     * context must be a HolderActivity; its colours are read once here and kept for the life of
     * the view.
     */
    public CTASubSectionBtn(Context context, boolean isInvertedStyle, String text) {
        super(context);

        this.mContext = context;
        this.mIsInvertedStyle = isInvertedStyle;
        this.mText = text;
        this.mBgColor = ((HolderActivity) mContext).getHomeTobBarBGColor();
        this.mTxtColor = ((HolderActivity) mContext).getHomeTobBarTextColor();

        initUI();
    }

    public void initUI() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this view. Styling runs before setText, so the text
        // colour is already set when the label appears.
        View v = inflater.inflate(R.layout.cta_subsection_button, this);
        mBtnSection = (Button) v.findViewById(R.id.cta_subsection_btn);

        if (mIsInvertedStyle) {
            setInvertedButtonStyles();
        } else {
            setNormalButtonStyles();
        }

        setText(mText);
    }

    private void setNormalButtonStyles() {
        mBtnSection.setTextColor(mTxtColor);
        reColorbackground(mBgColor);
    }

    private void setInvertedButtonStyles() {
        mBtnSection.setTextColor(mBgColor);
        reColorbackground(mTxtColor);
    }

    /**
     * Tints the subsection background drawable with the given colour and sets it on the Button in
     * place of its default background.
     */
    private void reColorbackground(int color) {
        Drawable img = ResourceUtil.getDrawable(mContext, R.drawable.cta_subsection_btn_bg);
        mBtnSection.setBackground(Utility.reColorIt(img, color));
    }

    /**
     * @return the set text
     */
    public String getText() {
        return mBtnSection.getText().toString();
    }

    /**
     * @param text text to show; ignored when empty
     */
    public void setText(String text) {
        // Null or empty text is ignored, keeping the label from the layout.
        if (!TextUtils.isEmpty(text)) {
            mBtnSection.setText(text);
        }
    }

    /**
     * Attach a click listener such as an {@link OnClickListener} to the returned view.
     *
     * @return custom defined clickable view fetched from the layout
     */
    public View getClickView() {
        return mBtnSection;
    }
}
