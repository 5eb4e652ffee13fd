/*
 * Keeps the catalog color theme in static fields preset with defaults, so every part of the app
 * reads one shared palette. The setters are instance methods but write those static fields, so
 * calling one on any instance changes the colors seen everywhere. Each setter adds a leading '#'
 * and keeps the current value when given "" or the text "null".
 */
package com.galnevel.datamodel.entities;

public class CatalogThemEntity {
	public static String primary_color =  "#1e7fa9";

	public static String secondary_color =  "#c95d1c";
	
	public static String tertiary_color =  "#ffffff";
	
	public static String primary_text_color =  "#555555";
	
	public static String secondary_text_color =  "#ffffff";
	
	public static String primary_button_color =  "#c95d1c";
	
	public static String secondary_button_color =  "#2d2d2d";
	
	public static String tertiary_button_color =  "#c95d1c";
	
	public static String list_item_color_even =  "#fafafa";
	
	public static String list_item_color_odd =  "#ffffff";
	
	// Setters store the value with a leading '#', skipping empty and "null" values

	public void setPrimary_color(String primary_color){
		// Input "abc123" is stored as "#abc123". Input that already begins with '#' gets a second
		// one, and a Java null passes both checks and is stored as "#null".
		if(!"".equals(primary_color) && !"null".equals(primary_color)){
		CatalogThemEntity.primary_color = "#"+primary_color;
		}
	}
	
	public void setSecondary_color(String secondary_color){
		if(!"".equals(secondary_color) && !"null".equals(secondary_color)){
		CatalogThemEntity.secondary_color = "#"+secondary_color;
		}
	}
	
	public void setTertiary_color(String tertiary_color){
		if(!"".equals(tertiary_color) && !"null".equals(tertiary_color)){
		CatalogThemEntity.tertiary_color = "#"+tertiary_color;
		}
	}
	
	public void setPrimary_text_color(String primary_text_color){
		if(!"".equals(primary_text_color) && !"null".equals(primary_text_color)){
		CatalogThemEntity.primary_text_color = "#"+primary_text_color;
		}
	}
	
	public void setSecondary_text_color(String secondary_text_color){
		if(!"".equals(secondary_text_color) && !"null".equals(secondary_text_color)){
		CatalogThemEntity.secondary_text_color = "#"+secondary_text_color;
		}
	}
	
	public void setPrimary_button_color(String primary_button_color){
		if(!"".equals(primary_button_color) && !"null".equals(primary_button_color)){
		CatalogThemEntity.primary_button_color = "#"+primary_button_color;
		}
	}
	
	public void setSecondary_button_color(String secondary_button_color){
		if(!"".equals(secondary_button_color) && !"null".equals(secondary_button_color)){
		// Unlike the other setters this one trims, so " 2d2d2d " is stored as "#2d2d2d". The trim
		// runs after the empty and "null" checks, so a string of only spaces becomes "#".
		CatalogThemEntity.secondary_button_color = "#"+secondary_button_color.trim();
		}
	}
	public void setTertiary_button_color(String tertiary_button_color){
		if(!"".equals(tertiary_button_color) && !"null".equals(tertiary_button_color)){
		CatalogThemEntity.tertiary_button_color = "#"+tertiary_button_color;
		}
	}
	
	public void setList_item_color_even(String list_item_color_even){
		if(!"".equals(list_item_color_even) && !"null".equals(list_item_color_even)){
		CatalogThemEntity.list_item_color_even = "#"+list_item_color_even;
		}
	}
	
	public void setList_item_color_odd(String list_item_color_odd){
		if(!"".equals(list_item_color_odd) && !"null".equals(list_item_color_odd)){
		CatalogThemEntity.list_item_color_odd = "#"+list_item_color_odd;
		}
	}
	


	/**
	 * Checkout button colors, public and static with no setters, so they change only when the
	 * fields are assigned directly.
	 */
	public static class Checkout {

		public static String primary_button_text_color = "#555555";

		public static String secondary_button_text_color = "#ffffff";

		public static String primary_button_color = "#c95d1c";

		public static String secondary_button_color = "#2d2d2d";

	}

	
}
