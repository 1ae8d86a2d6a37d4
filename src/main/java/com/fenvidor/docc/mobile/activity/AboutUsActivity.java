/*
 * Shows a static about page with a title bar and back button, the launcher icon drawn with rounded
 * corners, a fixed version label, a customer-service line built from ContactInfo.qq and a fixed
 * working-hours notice. Views are found through a small per-activity cache keyed by layout id.
 */
package com.fenvidor.docc.mobile.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.fenvidor.docc.mobile.R;
import com.fenvidor.docc.mobile.ViewIds;
import com.fenvidor.docc.mobile.base.BaseActivity;
import com.fenvidor.docc.mobile.config.ContactInfo;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
   /**
    * Lazily created map from view id to view, filled by _$_findCachedViewById.
    */
   private HashMap _$_findViewCache;

   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      // A null result is stored too, but because get then returns null again, a missing id is
      // looked up afresh on every call.
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_about_us;
   }

   @Override
   @SuppressLint("SetTextI18n")
   protected void initView() {
      ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topBar)).setTitle("关于我们");
      ((QMUITopBarLayout)this._$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
        	//当用户点击设备的返回按钮时，系统会调用这个方法。
        	//这里交由系统处理，即关闭当前活动。
            AboutUsActivity.this.onBackPressed();
         }
      });
      // RoundedCorners takes its radius in pixels, so 15 gives the same pixel rounding on every
      // screen density.
      Glide.with(this).load(R.mipmap.ic_launcher).apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
              .into((ImageView)this._$_findCachedViewById(ViewIds.iv_logo));
      TextView textView = (TextView)this._$_findCachedViewById(ViewIds.tv_app_version);
      textView.setText("V1.2");
      textView = (TextView)this._$_findCachedViewById(ViewIds.tv_customer_service);
      StringBuilder builder = new StringBuilder();
      builder.append("客服QQ: ");
      builder.append(ContactInfo.qq);
      textView.setText(builder.toString());
      textView = (TextView)this._$_findCachedViewById(ViewIds.tv_service_des);
      textView.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
   }
}
