/*
 * Bundles the inputs of one ad request as named properties of a property container. The static
 * factory derives the view, interstitial, context and ad type from the ad, activity and size.
 * Validity rests solely on the ad type's own check.
 */
package cxx.ggle.das;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cxx.ggle.das.internal.AdType;
import cxx.ggle.das.util.PropertyContainer;

public class AdRequestParams extends PropertyContainer {
	
	public final Property<AppState> appState;
	public final Property<Ad> ad;
	public final Property<AxVixw> adView;
	public final Property<InterstixAx> interstitial;
	public final Property<AdType> adType;
	public final Property<String> adUnitId;
	public final ReferenceProperty<Activity> activity;
	public final Property<Context> appContext;
	public final Property<ViewGroup> bannerContainer;
	/**
	 * Unlike the constructor-filled fields, this one is created at declaration with no initial
	 * value.
	 */
	public final ChangeableProperty<AdListener> adListenerKey = new ChangeableProperty<AdListener>("adListener");
	
	public AdRequestParams(AppState appState, Ad ad, AxVixw adView, InterstixAx inter, String adUnitId, Activity activity, Context appContext, ViewGroup bannerContainer, AdType adType) {
		this.appState = new Property<AppState>("appState", appState);
		this.ad = new Property<Ad>("ad", ad);
		this.adView = new Property<AxVixw>("AxVixw", adView);
		this.adType = new Property<AdType>("adType", adType);
		this.adUnitId = new Property<String>("adUnitId", adUnitId);
		this.activity = new ReferenceProperty<Activity>("activity", activity);
		this.interstitial = new Property<InterstixAx>("InterstixAx", inter);
		this.bannerContainer = new Property<ViewGroup>("bannerContainer", bannerContainer);
		this.appContext = new Property<Context>("applicationContext", appContext);
	}
	
	public boolean isInvalid() {
		return !isValid();
	}
	
	/**
	 * Validity depends on the ad type alone, so isInvalid is its exact negation.
	 */
	public boolean isValid() {
		return adType.get().isValid();
	}
	
	public static AdRequestParams create(Ad ad, String adUnitId, Activity activity, ViewGroup bannerContainer, AxSixe adSize) {
		// The ad fills adView or interstitial by its runtime type and leaves the other null; an ad
		// of neither type leaves both null. adUnitId is trimmed, so it must be non-null. A null
		// adSize yields AdType.DEFAULT; any other size is mapped using the application context.
		return new AdRequestParams(AppState.getInstance(), ad, 
				ad instanceof AxVixw ? 
						(AxVixw)ad : null, 
				ad instanceof InterstixAx ? 
						(InterstixAx)ad : null,
				adUnitId.trim(), 
				activity, 
				activity.getApplicationContext(), 
				bannerContainer,
				adSize == null
						? AdType.DEFAULT
						: AdType.fromSize(adSize, activity.getApplicationContext()));
	}
	
}
