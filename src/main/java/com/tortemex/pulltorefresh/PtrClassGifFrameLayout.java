/*
 * A PtrFrameLayout that builds its own PtrAdsGifHeader and forwards drawable and last-update-key
 * settings to it.
 */
package com.tortemex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrClassGifFrameLayout extends PtrFrameLayout {

   private PtrAdsGifHeader mPtrClassicGifHeader;
   
   public PtrClassGifFrameLayout(Context context) {
       this(context, null);
   }

   public PtrClassGifFrameLayout(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
   }

   public PtrClassGifFrameLayout(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
       init();
   }

   private void init() {
       mPtrClassicGifHeader = new PtrAdsGifHeader(getContext());
       // The header is both installed as the header view and registered as a UI handler. Without
       // the second call it would be laid out but would receive no pull or refresh callbacks.
       setHeaderView(mPtrClassicGifHeader);
       addPtrUIHandler(mPtrClassicGifHeader);
   }
   
   /**
    * isDrawable selects how the header treats the object, as described in
    * PtrAdsGifHeader.setGifDrawable.
    */
   public void setPullGifDrawabl(Object drawableObject,boolean isDrawable) {
       mPtrClassicGifHeader.setGifDrawable(drawableObject,isDrawable);
   }
   
   public void setLastUpdateTimeKey(String key) {
       if (mPtrClassicGifHeader != null) {
           mPtrClassicGifHeader.setLastUpdateTimeKey(key);
       }
   }

   public void setLastUpdateTimeRelateObject(Object object) {
       if (mPtrClassicGifHeader != null) {
           mPtrClassicGifHeader.setLastUpdateTimeRelateObject(object);
       }
   }
}
