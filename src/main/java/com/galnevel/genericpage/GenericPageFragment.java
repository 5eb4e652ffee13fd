/*
 * Builds a data-driven form page from a stored tab definition, checks the user's entries and posts
 * them to a charge endpoint as a JSON array. The page definition is read from the local database
 * when the view is created, and each defined field becomes one inflated row in a vertical
 * container. A row's tag holds its field definition, so the submit path can later find and read
 * each row's value. For pages with payment, an extra amount row is added last. Submission either
 * posts straight away or waits for a token to come back in onActivityResult, then reuses the
 * fields string and amount captured on the button press. Server replies are shown in dialogs
 * either way.
 */
package com.galnevel.genericpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.client.BaseFragment;
import com.galnevel.client.ExtraRequestData;
import com.galnevel.client.HolderActivity;
import com.galnevel.client.MyGalneVelApplication;
import com.galnevel.client.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.storelogin.ISetAsyncData;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click handler for the submit button and as the receiver for parsed POST responses
 * through SetPostData.
 */
public class GenericPageFragment extends BaseFragment implements View.OnClickListener, ISetAsyncData{

	/**
	 * Held from onAttach and passed as the context to every doPOST call.
	 */
	private Activity mActivity;
	/**
	 * Parsed page definition; it stays null when loading or parsing fails, and then no form or
	 * submit handling is set up.
	 */
	private GenericPageDataModel genericPageTab;
	private View rootLayout;
	private LinearLayout mViewHolderLL;
	/**
	 * Token returned to onActivityResult with request code 1000, sent as token_id in the charge
	 * request.
	 */
	private String mSelectedPaymentToken;
	/**
	 * Set on each submit press, either to the page's configured amount or to the user's entry on
	 * payment pages, and read later when the token result arrives.
	 */
	private int mSelectedAmount;
	/**
	 * JSON array string built on submit; an empty string means a field had no value, and this
	 * blocks submission.
	 */
	private String mFieldsArray;
	/**
	 * Must arrive in the fragment arguments under HOME_TAB_DATA, because onCreateView and initUI
	 * read it without a null check.
	 */
	private HomeTabData homeTabData;
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	/**
	 * Reads the tab descriptor from the arguments before the view is built, so onCreateView can
	 * use its id and name.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = this.getArguments();
		if (bundle != null) 
		{
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");					
		}
	}
	
	/**
	 * Assumes the host is a HolderActivity; the section background and top bar are set from the
	 * tab data before the form is built.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		((HolderActivity)getActivity()).setSectionBackgroundImage(homeTabData.get_id());			
		((HolderActivity)getActivity()).topbarLayout.SetCustomize(true,homeTabData, null);
		rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.generic_page_layout, null);											
				
		initUI();
		
		return rootLayout;
		
	}
	
	/**
	 * Loads the page definition, then either shows a no-content dialog or builds one row per field
	 * and styles the submit button.
	 */
	private void initUI()
	{	
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// The tab's stored JSON is fetched by tab id and parsed into the page model; the
			// finally block closes the database whether the read or the parse fails.
			genericPageTab = JSONParsingData.getInstance().setGenericPageTabData(
					new JSONObject(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} 
		finally{
			bdPro.close();
		}
	    	
		// A null model means the load failed, so only an OK dialog is shown and the submit button
		// gets no listener.
		if(genericPageTab == null)
		{
			new AlertDialog.Builder(getActivity())
			.setTitle(homeTabData.getTab_custom_name())
			.setCancelable(false)
			.setMessage(R.string.no_content_found)
			.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) { 
			    	dialog.dismiss();
			    }
			})			
			.show();
		}
		else
		{
            	
	    	if(genericPageTab.getGenericPageFields() != null)
    		{
	    		
	    		// The synthetic amount row is appended to the model's own list, so it is always
	    		// the last field and, once built, the last child of the container.
	    		if(genericPageTab.isHasNowPay())
	    		{	    			
	    			// extra amount field for pages with payment
	    			ArrayList<GenericPageField> tempGenericPageFields = genericPageTab.getGenericPageFields();
	    			// Id "-1" marks this row as the amount: initUI fills it with the page amount,
	    			// and getFieldsArray leaves it out of the fields payload.
	    			GenericPageField tempGenericPageField = new GenericPageField();
	    			tempGenericPageField.setId("-1");
	    			tempGenericPageField.setField_type("Number");
	    			tempGenericPageField.setField_name("Amount");
	    			tempGenericPageField.setDropdown("");
	    			tempGenericPageField.setHint("");
	    			tempGenericPageField.setRequired(true); 
	    			    			
	    			tempGenericPageFields.add(tempGenericPageField);
	    			    	
	    			genericPageTab.setGenericPageFields(tempGenericPageFields);
	    		}
	    		
	    		mViewHolderLL = (LinearLayout) rootLayout.findViewById(R.id.viewHolderLL);
	    		mViewHolderLL.setOrientation(LinearLayout.VERTICAL);
	    		
	    		// Each row fills the width, wraps its height and gets a 15-pixel top margin.
	    		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);	    		
	    		param.setMargins(0, 15, 0, 0);
	    	    	    		
	    		// Each field adds exactly one child in order, so child index i matches field index
	    		// i, which getFieldsArray depends on.
	    		for(int i = 0; i < genericPageTab.getGenericPageFields().size(); i++)
	    		{			
	    			String fieldType = genericPageTab.getGenericPageFields().get(i).getField_type();			
	    			
	    			LayoutInflater inflater = (LayoutInflater)getActivity()
        			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    			View layoutView = null;
	    			
	    			// Field type names match case-insensitively, so "text" and "TEXT" both give
	    			// the text row.
	    			if(fieldType.equalsIgnoreCase("Text"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_edittext, null, true);	    				
	    				GenericEditText editTextText = (GenericEditText) layoutView.findViewById(R.id.editTextText);
	    				editTextText.setData(genericPageTab.getGenericPageFields().get(i));
	    			}
	    			else if(fieldType.equalsIgnoreCase("Number"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_number, null, true);
	    				GenericEditText editTextNumber = (GenericEditText) layoutView.findViewById(R.id.editTextNumber);
	    				editTextNumber.setData(genericPageTab.getGenericPageFields().get(i));
	    				// Only the synthetic amount row is filled with the page's configured
	    				// amount.
	    				if(genericPageTab.getGenericPageFields().get(i).getId().equalsIgnoreCase("-1"))
	    					editTextNumber.setAmount(genericPageTab.getAmount());
	    			}
	    			else if(fieldType.equalsIgnoreCase("Date"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_date, null, true);
	    				GenericButton datePickerButton = (GenericButton) layoutView.findViewById(R.id.datePickerButton);
	    				datePickerButton.setData(genericPageTab.getGenericPageFields().get(i));
	    			}
	    			else if(fieldType.equalsIgnoreCase("Time"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_time, null, true);
	    				GenericButton timePickerButton = (GenericButton) layoutView.findViewById(R.id.timePickerButton);
	    				timePickerButton.setData(genericPageTab.getGenericPageFields().get(i));
	    			}
	    			else if(fieldType.equalsIgnoreCase("DateTime"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_datetime, null, true);
	    				GenericButton timePickerButton = (GenericButton) layoutView.findViewById(R.id.timePickerButton);
	    				timePickerButton.setData(genericPageTab.getGenericPageFields().get(i));
	    				GenericButton datePickerButton = (GenericButton) layoutView.findViewById(R.id.datePickerButton);
	    				datePickerButton.setData(genericPageTab.getGenericPageFields().get(i));	    				
	    			}
	    			else if(fieldType.equalsIgnoreCase("Dropdown"))
	    			{
	    				layoutView = inflater.inflate(R.layout.generic_page_dropdown, null, true);
	    				GenericTextView dropdownTV = (GenericTextView) layoutView.findViewById(R.id.dropdownTV);
	    				dropdownTV.setData(genericPageTab.getGenericPageFields().get(i));
	    			}
	    			
	    			// Every row layout has a name label and a required marker.
	    			TextView fieldNameTV = (TextView) layoutView.findViewById(R.id.fieldNameTV);
	    			fieldNameTV.setText(genericPageTab.getGenericPageFields().get(i).getField_name());
	    			
	    			View smallStar = layoutView.findViewById(R.id.smallStar);
	    			
	    			if(genericPageTab.getGenericPageFields().get(i).isRequired())
	    			{
	    				smallStar.setVisibility(View.VISIBLE);
	    			}
	    			else
	    			{
	    				// INVISIBLE rather than GONE keeps the marker's space, so labels line up
	    				// whether or not a field is required.
	    				smallStar.setVisibility(View.INVISIBLE);
	    			}
	    			
	    			// The tag lets getFieldsArray find each row's type without going back to the
	    			// model.
	    			layoutView.setTag(genericPageTab.getGenericPageFields().get(i));
	    			mViewHolderLL.addView(layoutView, param);
	    		}
    		}
	    		
			final Button reserveButton = (Button) rootLayout.findViewById(R.id.reserveButton);
			reserveButton.setOnClickListener(this);
			
			// The default button text is kept when the name is null, the literal text "null" or
			// empty.
			if(genericPageTab.getButton_name() != null && !genericPageTab.getButton_name().equalsIgnoreCase("null") && !genericPageTab.getButton_name().equalsIgnoreCase(""))
			{
				reserveButton.setText(genericPageTab.getButton_name());
			}
			
			SharedPreferences appPreferences = getActivity().getApplicationContext().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);										
			ButtonCustomStyle buttonCustomStyle = null;
			try {
				// The shared button style comes from the "all" JSON in app preferences; any parse
				// failure leaves the style null and uses the fallback.
				buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(new JSONObject(appPreferences.getString("all", null)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(buttonCustomStyle != null && buttonCustomStyle.getColor() != null)
			{
				// The stored color has no leading "#", so one is added, e.g. "FF8800" becomes
				// "#FF8800", giving a solid button with 6-pixel corners.
				reserveButton.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(6, 6, 6, 6, Color.parseColor("#"+ buttonCustomStyle.getColor())));
			}
			else
			{
				reserveButton.setBackground(Utility.getLightGradientDrawableWithStateList(6, GradientDrawable.Orientation.TOP_BOTTOM, getResources().getColor(R.color.orange), true,1));									
			}
			try
			{
				// Resets the shared payment type each time the page is built; the payment branch
				// in onClick acts only when it equals 4.
				AppConstants.PAYMENT_TYPE = 0 ;
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}		
	}
	
	
	/**
	 * On a submit press, gathers the field values and decides between a direct POST and the
	 * payment path, or shows a toast when fields are missing or the device is offline.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{		
		case R.id.reserveButton:
			if(Utility.isOnline(getActivity()))
			{
				
				// Captured before any payment step, because onActivityResult later sends this same
				// string.
				mFieldsArray = getFieldsArray();
				// Starts from the configured amount, so pages without payment keep it as the
				// value.
				mSelectedAmount = Integer.parseInt(genericPageTab.getAmount());
				boolean chargeOK = false;
				
				if(genericPageTab.isHasNowPay())
				{
					// the amount field is the last child
					String amt = getFieldValue(mViewHolderLL.getChildAt(mViewHolderLL.getChildCount()-1));
					if(amt.length() > 0)
					{
						mSelectedAmount = Integer.parseInt(amt);
						// The entered amount may not be more than the configured one: with "100"
						// configured, 80 is accepted, 150 is refused, and an empty entry is
						// refused.
						if(mSelectedAmount <= Integer.parseInt(genericPageTab.getAmount()))
						{
							chargeOK = true;
						}
					}
				}
				else
				{
					chargeOK = true;
				}
				// Both a complete fields array and an accepted amount are needed; otherwise the
				// fill-fields toast is shown.
				if(!mFieldsArray.equalsIgnoreCase("") && chargeOK)
				{
				if(genericPageTab.isHasNowPay())
				{
					
					if(AppConstants.PAYMENT_TYPE == 4)
					{
						onPayPalBuyPressed();
					}
				}
				else
				{
					
					// Without payment, only the page id and the fields array are posted, and the
					// reply goes through SetPostData.
					ExtraRequestData extraRequestData = new ExtraRequestData().addParam("generic_page_id", genericPageTab.getId())												
					.addParam("fields",mFieldsArray);
					String url =  "https://" + "api.vendor.example" + "/generic_pages/charge.json";
					sfCallback successCallback = new sfCallback()
					{

						@Override
						public void onSuccess(Object responseData) {							
							SetPostData(responseData.toString());													
						}

						@Override
						public void onFailure(Object responseData) {
						}							
					};
					
					MyGalneVelApplication.doPOST(mActivity, url, successCallback, extraRequestData);
					
				}
				}
				else
				{					
					Toast.makeText(getActivity(), getString(R.string.please_fill_fields), Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * Request code 1000 with a usable token finishes the payment: it posts the charge with the
	 * values captured when the submit button was pressed.
	 */
	public void onActivityResult(final int requestCode, final int resultCode, Intent data) 
	{
		
		if(resultCode == Activity.RESULT_OK && requestCode == 0)
		{

		}
		else if(resultCode == Activity.RESULT_OK && requestCode == 1000)
		{
			// An empty token or the value "-1" is ignored, and no request is sent.
			if (data != null && !data.getStringExtra("TOKEN").equals("") && !data.getStringExtra("TOKEN").equals("-1")) 
			{
				
				mSelectedPaymentToken = data.getStringExtra("TOKEN");
								
				// The payment type is sent as an integer string, next to the page id, amount and
				// fields from the earlier press.
				ExtraRequestData extraRequestData = new ExtraRequestData().addParam("transaction_type", "" + (int) AppConstants.PAYMENT_TYPE)
						.addParam("token_id", mSelectedPaymentToken)
						.addParam("generic_page_id", genericPageTab.getId())
						.addParam("amount", ""+mSelectedAmount)
						.addParam("fields",mFieldsArray);

				String url = "https://" + "api.vendor.example"  + "/generic_pages/charge.json";


				sfCallback successCallback = new sfCallback()
				{
					@Override
					public void onSuccess(Object responseData) {						
						SetPostData(responseData.toString());
					}

					@Override
					public void onFailure(Object responseData) {
					}							
				};

				MyGalneVelApplication.doPOST(mActivity, url, successCallback, extraRequestData);
				}
			}
	}
	
	/**
	 * Returns a JSON array of one-key objects such as [{"Name":"Dana"},{"Phone":"5"}], or an empty
	 * string as soon as any read value is "NULL" in any case. With no fields, it returns "[]",
	 * which onClick treats as filled.
	 */
	private String getFieldsArray()
	{
		boolean isAllDataCorrect = true;
		JSONArray fieldsArray = new JSONArray();		
		JSONObject jsonObject = new JSONObject();
		ArrayList<GenericPageField> fields = genericPageTab.getGenericPageFields();
		if(fields != null)
		{
			// Loops over the container's children but checks the amount marker in the model list,
			// relying on the two having the same order.
			for(int i = 0; i < mViewHolderLL.getChildCount(); i++)
			{
				jsonObject = new JSONObject();
				// the amount field is not sent as a page field
				if(fields.get(i).getId().equalsIgnoreCase("-1"))
					continue;
				View view = mViewHolderLL.getChildAt(i);
				GenericPageField genericPageField = (GenericPageField) view.getTag();
				if(genericPageField.getField_type().equalsIgnoreCase("Text"))
				{
					GenericEditText editText = (GenericEditText) view.findViewById(R.id.editTextText);
					// "NULL" is the empty marker returned by the field views; the break stops the
					// loop, and the flag then makes the result empty.
					if(editText.getSelectedValue().equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						try {
							jsonObject.put(fields.get(i).getField_name(), editText.getSelectedValue());
						} catch (Exception e) {
							isAllDataCorrect = false;
							e.printStackTrace();
							break;
						} 
					}											
				}				
				else if(genericPageField.getField_type().equalsIgnoreCase("Number"))
				{
					GenericEditText editText = (GenericEditText) view.findViewById(R.id.editTextNumber);
					if(editText.getSelectedValue().equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						try {
							jsonObject.put(fields.get(i).getField_name(), editText.getSelectedValue());
						} catch (Exception e) {
							isAllDataCorrect = false;
							e.printStackTrace();
							break;
						} 
					}											
				}
				else if(genericPageField.getField_type().equalsIgnoreCase("Date"))
				{
					GenericButton datePickerButton = (GenericButton) view.findViewById(R.id.datePickerButton);
					if(datePickerButton.getSelectedValue("Date").equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						try {
							jsonObject.put(fields.get(i).getField_name(), datePickerButton.getSelectedValue("Date"));
						} catch (Exception e) {
							isAllDataCorrect = false;
							e.printStackTrace();
							break;
						} 
					}															
				}
				else if(genericPageField.getField_type().equalsIgnoreCase("Time"))
				{
					GenericButton timePickerButton = (GenericButton) view.findViewById(R.id.timePickerButton);
					if(timePickerButton.getSelectedValue("Time").equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						try {
							jsonObject.put(fields.get(i).getField_name(), timePickerButton.getSelectedValue("Time"));
						} catch (Exception e) {
							isAllDataCorrect = false;
							e.printStackTrace();
							break;
						} 
					}															
				}
				else if(genericPageField.getField_type().equalsIgnoreCase("DateTime"))
				{
					GenericButton datePickerButton = (GenericButton) view.findViewById(R.id.datePickerButton);
					if(datePickerButton.getSelectedValue("Date").equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						// A DateTime row needs both of its pickers set; the stored value joins
						// them with one space, e.g. date then " " then time.
						String date = datePickerButton.getSelectedValue("Date");
						
						GenericButton timePickerButton = (GenericButton) view.findViewById(R.id.timePickerButton);
						if(timePickerButton.getSelectedValue("Time").equalsIgnoreCase("NULL"))
						{
							isAllDataCorrect = false;
							break;
						}
						else
						{
							String time = timePickerButton.getSelectedValue("Time");
							
							try {
								jsonObject.put(fields.get(i).getField_name(), date + " "+time);
							} catch (Exception e) {
								isAllDataCorrect = false;
								e.printStackTrace();
								break;
							} 
						}							
					}								
				}
				else if(genericPageField.getField_type().equalsIgnoreCase("Dropdown"))
				{					
					GenericTextView dropdownTV = (GenericTextView) view.findViewById(R.id.dropdownTV);
					if(dropdownTV.getSelectedValue().equalsIgnoreCase("NULL"))
					{
						isAllDataCorrect = false;
						break;
					}
					else
					{
						try {
							jsonObject.put(fields.get(i).getField_name(), dropdownTV.getSelectedValue());
						} catch (Exception e) {
							isAllDataCorrect = false;
							e.printStackTrace();
							break;
						} 
					}								
				}										
				// Each field adds its own object to the array, keyed by the field name from the
				// model.
				fieldsArray.put(jsonObject);
			}
		}
		
		String returnString = "";
		// A failed check drops any objects already collected, so a partial array is never
		// returned.
		if(!isAllDataCorrect)
			returnString = "";
		else
			returnString = fieldsArray.toString();		
		return returnString;
	}
	
	/**
	 * Reads the numeric input of a row; onClick only uses it on the amount row.
	 */
	private String getFieldValue(View v)
	{
		String value= "";
			
		GenericEditText fieldValueTV = (GenericEditText) v.findViewById(R.id.editTextNumber);	
		value = fieldValueTV.getSelectedValue();
									
		return value;
	}

	/**
	 * Handles both POST paths' replies: status "1" inside "result" shows the server message and
	 * leaves the page when OK is tapped. Any other status shows the message in place.
	 */
	@Override
	public void SetPostData(String postData)
	{		
		Log.i("VENDOR",postData);
		if(postData!= null)
		{
			try
			{							
				JSONObject mainObject = new JSONObject(postData);
				JSONObject resultObject = mainObject.getJSONObject("result");
				if(resultObject.has("status") && resultObject.getString("status").equalsIgnoreCase("1"))
				{
					Log.i("Saved", postData);
					new AlertDialog.Builder(getActivity())
					.setTitle(homeTabData.getTab_custom_name()).
					setMessage(resultObject.getString("message"))
					.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) { 
					    	dialog.dismiss();
					    	// Closing the page only after the user confirms keeps the success
					    	// message on screen until it has been read.
					    	getActivity().onBackPressed();
					    }
					})			
					.show();															
				}			
				else
				{										
					Utility.showDialog(getActivity(), homeTabData.getTab_custom_name(), resultObject.getString("message"));
				}
			}
			catch(Exception e)
			{
				// Malformed JSON or a missing "result" object gets the same generic warning as a
				// null reply.
				e.printStackTrace();
				Utility.showDialog(getActivity(), getString(R.string.warning), getString(R.string.stripe_error));
			}
		}
		else
		{
			Utility.showDialog(getActivity(), getString(R.string.warning), getString(R.string.stripe_error));
		}
	}	
	
	
	public void onPayPalBuyPressed(){
	}	
}
