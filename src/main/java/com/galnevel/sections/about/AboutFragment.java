/*
 * Reads the current section's stored JSON from the local database in onCreate and keeps the first
 * parsed bio entry. onCreateView then styles the top bar and fills a header image and a WebView
 * with that entry. onCreate must run first, because initUI draws only when mBioData is set. When
 * loading fails, a dismiss-only dialog appears and the screen stays empty.
 */
package com.galnevel.sections.about;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.client.BaseFragment;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.BioDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

/*
 * This class is used to show data for Bio and Summary sections
 * this Screen shows title,imageview,summary/about data
 * loads data from the local database
 */
public class AboutFragment extends BaseFragment{

	/**
	 * Section passed in the "HOME_TAB_DATA" argument; its id selects both the stored tab data and
	 * the background image.
	 */
	HomeTabData homeTabData;
	View rootLayout;
	WebView webView;
	BioDataModel mBioData=null;	//It is a Holder for Bio data

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		//To get the Current Section Data from Bundle
		Bundle bundle=getArguments();
		if(bundle!=null){
			homeTabData=(HomeTabData) bundle.getParcelable("HOME_TAB_DATA");
		}
		
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// Any exception while reading or parsing, such as malformed JSON, leaves mBioData
			// null, which the check below turns into a dialog; the finally block closes the
			// database either way.
			mBioData=JSONParsingData.getInstance().setBioData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id()))).get(0);
		} catch (Exception e1) {
			e1.printStackTrace();
		}finally{
			bdPro.close();
		}
		
		if(mBioData==null){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(homeTabData.getTab_custom_name())
			.setCancelable(false)
			.setMessage(R.string.no_about_found)
			.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.show();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);//customize top bar title and image

		rootLayout=LayoutInflater.from(getActivity()).inflate(R.layout.bio_fragment,null);
		initUI();

		return rootLayout;
	}

	private void initUI() {
		if(mBioData!=null){

			final AQuery aq = new AQuery(getActivity());
			final ImageView ImageView_bioHeaderImage=(ImageView)rootLayout.findViewById(R.id.ImageView_bioHeaderImage);
			String _imageUrl=mBioData.getImg();
			// A memory-cached bitmap is shown at once; otherwise the image is downloaded with
			// memory caching off, file caching on and the view's current width as the target
			// width.
			Bitmap bitmap = aq.getCachedImage(_imageUrl);
			if(bitmap!=null){
				aq.id(ImageView_bioHeaderImage).image(bitmap ,Float.MAX_VALUE);
			}
			else{
				int reqWidth= aq.id(ImageView_bioHeaderImage).getImageView().getWidth();

				aq.id(ImageView_bioHeaderImage).image(mBioData.getImg(), false, true,reqWidth,0, new BitmapAjaxCallback() {
					@Override
					protected void callback(String url, ImageView iv,Bitmap bm, AjaxStatus status) {

						// A failed download hides the header so the layout closes up around the
						// missing image.
						if(bm==null){
							ImageView_bioHeaderImage.setVisibility(View.GONE);
						}else{
							iv.setImageBitmap(bm);
						}
					}	
				});
			}
			ImageView_bioHeaderImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			WebView aboutContent=(WebView)rootLayout.findViewById(R.id.WebView_bio);
			String data=mBioData.getContent();

			if(((HolderActivity) getActivity()).sectionTheme!=null){

				// Theme transparency is read as a fraction and scaled to a whole-number percentage
				// capped at 99, e.g. "0.5" gives 50 and "0.05" gives 5.0, which the next step pads
				// to "05"; the two digits then sit ahead of the background colour as its alpha
				// part.
				float transp = Float.parseFloat(((HolderActivity) getActivity()).sectionTheme.getTransparency())*100;
				if(transp>99){
					transp=99;
				}
				// two-digit alpha prefix for the background colour
				String transparency = new StringBuilder().append("").append((transp<10)?"0"+(int)transp:(int)transp).toString();
				if(transparency.length()>2){
					transparency=transparency.substring(0, 1);
				}else if(transparency.length()==1){
					transparency=transparency+"0";
				}

				// The viewport tag fixes the page at device width with zoom off; body text takes
				// the theme's detail colour while the page stays transparent so the WebView
				// background colour set below shows through.
				String text="<meta name=\"viewport\" content=\"width=device-width; initial-scale=1.0; maximum-scale=1.0; minimum-scale=1.0; user-scalable=0;\" />"
						+ "<style type=\"text/css\">body{"
						+ "color: #"+((HolderActivity) getActivity()).sectionTheme.getDetail_text_color()+"; background-color: transparent;" + "</style>" + data;

				String base64=Utility.getBase64String(text);		   

				// The HTML is Base64-encoded and loaded with the "base64" encoding so characters
				// such as '#' and '%' reach the WebView unaltered.
				aboutContent.loadData(base64, "text/html; charset=utf-8", "base64");
				String _color="#"+transparency+((HolderActivity) getActivity()).sectionTheme.getDetail_background_color();
				aboutContent.setBackgroundColor(Color.parseColor(_color));
			}else{
				
				// Without a theme, content is wrapped in a plain page with white text over a
				// transparent page and view, leaving the section background image visible.
				String base64=Utility.getBase64String("<html><body style=\"background-color: transparent; text-color: white;color: #ffffff\">"+data+"</body></html>");		   
				aboutContent.loadData(base64, "text/html; charset=utf-8", "base64");
				aboutContent.setBackgroundColor(Color.TRANSPARENT);
			}

		}
	}

}
