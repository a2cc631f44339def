/*
 * Connects a MainActivity to the views of its layout. bind looks up each view by resource id in
 * the source and stores it in the matching field of the target. For clickable views it also
 * attaches a debouncing listener that forwards the click to target.onWClick, where a switch on the
 * view id chooses the action. unbind clears the same fields so the activity no longer holds the
 * views. bind must run once the layout holding these ids is present in the source, and every
 * listed id must exist there, because each lookup is the required kind.
 */
package cn.seldenor.xixianclient.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The type parameter lets this binder serve MainActivity or a subclass. Because another class
 * writes these fields directly, the matching fields in MainActivity must not be private.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up the views one after another. The first view that is missing or of the wrong type
   * stops binding with an exception, so the fields after it stay unset. The quoted description
   * passed with each id is used only to build that error message.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each listener calls target.onWClick with
    // the view the click delivers, so overwriting this variable does not change what earlier
    // listeners do.
    View view;
    // A required lookup throws when fl_head is absent from the source, instead of handing back
    // null.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.fl_head, "field 'flHead'");
    // castView converts the found view to the field's declared type (FrameLayout here). If the
    // layout holds a different widget type, the error message uses the field description.
    target.flHead = finder.castView(view, cn.seldenor.xixianclient.R.id.fl_head, "field 'flHead'");
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.title_bar_left_menu, "field 'titleBarLeftMenu' and method 'onWClick'");
    target.titleBarLeftMenu = finder.castView(view, cn.seldenor.xixianclient.R.id.title_bar_left_menu, "field 'titleBarLeftMenu'");
    // Debounced wrapper: a rapid second tap is dropped instead of calling onWClick twice. doClick
    // receives the clicked view, so onWClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // The title is both stored and clickable. However, onWClick's switch has no case for tv_title,
    // so a click on it reaches the switch and changes nothing there.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.tv_title, "field 'tvTitle' and method 'onWClick'");
    target.tvTitle = finder.castView(view, cn.seldenor.xixianclient.R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.title_bar_right_menu, "field 'titleBarRightMenu' and method 'onWClick'");
    target.titleBarRightMenu = finder.castView(view, cn.seldenor.xixianclient.R.id.title_bar_right_menu, "field 'titleBarRightMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_ridesharing, "field 'mainRidesharing' and method 'onWClick'");
    target.mainRidesharing = finder.castView(view, cn.seldenor.xixianclient.R.id.main_ridesharing, "field 'mainRidesharing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_expressbus, "field 'mainExpressbus' and method 'onWClick'");
    target.mainExpressbus = finder.castView(view, cn.seldenor.xixianclient.R.id.main_expressbus, "field 'mainExpressbus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_carrental, "field 'mainCarrental' and method 'onWClick'");
    target.mainCarrental = finder.castView(view, cn.seldenor.xixianclient.R.id.main_carrental, "field 'mainCarrental'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_expressage, "field 'mainExpressage' and method 'onWClick'");
    target.mainExpressage = finder.castView(view, cn.seldenor.xixianclient.R.id.main_expressage, "field 'mainExpressage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // container is stored without a listener. MainActivity.selectTab replaces its content with the
    // chosen fragment.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.container, "field 'container'");
    target.container = finder.castView(view, cn.seldenor.xixianclient.R.id.container, "field 'container'");
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_avatar, "field 'leftAvatar' and method 'onWClick'");
    target.leftAvatar = finder.castView(view, cn.seldenor.xixianclient.R.id.left_avatar, "field 'leftAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // The drawer's name and level labels are display-only. onUserLoaded fills them after user data
    // arrives.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_name3, "field 'leftName3'");
    target.leftName3 = finder.castView(view, cn.seldenor.xixianclient.R.id.left_name3, "field 'leftName3'");
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_level, "field 'leftLevel'");
    target.leftLevel = finder.castView(view, cn.seldenor.xixianclient.R.id.left_level, "field 'leftLevel'");
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_order, "field 'leftOrder' and method 'onWClick'");
    target.leftOrder = finder.castView(view, cn.seldenor.xixianclient.R.id.left_order, "field 'leftOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_wallet, "field 'leftWallet' and method 'onWClick'");
    target.leftWallet = finder.castView(view, cn.seldenor.xixianclient.R.id.left_wallet, "field 'leftWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_person, "field 'leftPerson' and method 'onWClick'");
    target.leftPerson = finder.castView(view, cn.seldenor.xixianclient.R.id.left_person, "field 'leftPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_service, "field 'leftService' and method 'onWClick'");
    target.leftService = finder.castView(view, cn.seldenor.xixianclient.R.id.left_service, "field 'leftService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_setting, "field 'leftSetting' and method 'onWClick'");
    target.leftSetting = finder.castView(view, cn.seldenor.xixianclient.R.id.left_setting, "field 'leftSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_recommend, "field 'leftRecommend' and method 'onWClick'");
    target.leftRecommend = finder.castView(view, cn.seldenor.xixianclient.R.id.left_recommend, "field 'leftRecommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_recruitment, "field 'leftRecruitment' and method 'onWClick'");
    target.leftRecruitment = finder.castView(view, cn.seldenor.xixianclient.R.id.left_recruitment, "field 'leftRecruitment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.left_aboutus, "field 'leftAboutus' and method 'onWClick'");
    target.leftAboutus = finder.castView(view, cn.seldenor.xixianclient.R.id.left_aboutus, "field 'leftAboutus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // The root drawer layout is stored without a listener. MainActivity opens it, locks it and
    // unlocks it through this field.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, cn.seldenor.xixianclient.R.id.activity_main, "field 'activityMain'");
    // Unread badge, shown or hidden by setUnreadCount depending on the count.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'");
    target.mTvUnreadMsgCount = finder.castView(view, cn.seldenor.xixianclient.R.id.tv_unread_msg_count, "field 'mTvUnreadMsgCount'");
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_bus, "field 'mainBus' and method 'onWClick'");
    target.mainBus = finder.castView(view, cn.seldenor.xixianclient.R.id.main_bus, "field 'mainBus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // The field is named mainDring while the id is main_driving. The description strings follow
    // the field name, not the id.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_driving, "field 'mainDring' and method 'onWClick'");
    target.mainDring = finder.castView(view, cn.seldenor.xixianclient.R.id.main_driving, "field 'mainDring'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_taxi, "field 'mainTaxi' and method 'onWClick'");
    target.mainTaxi = finder.castView(view, cn.seldenor.xixianclient.R.id.main_taxi, "field 'mainTaxi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.main_specializecar, "field 'mainSpecializecar' and method 'onWClick'");
    target.mainSpecializecar = finder.castView(view, cn.seldenor.xixianclient.R.id.main_specializecar, "field 'mainSpecializecar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
    // The tab strip is stored for building and selecting tabs. Tab changes go through
    // MainActivity's OnTabSelectedListener methods, not onWClick.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.tabstrip, "field 'tabstrip'");
    target.tabstrip = finder.castView(view, cn.seldenor.xixianclient.R.id.tabstrip, "field 'tabstrip'");
    // iv_function gets a click listener but no field, so unbind has nothing to clear for it. In
    // onWClick its click opens the tab popup menu.
    view = finder.findRequiredView(source, cn.seldenor.xixianclient.R.id.iv_function, "method 'onWClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWClick(v);
      }
    });
  }

  /**
   * Nulls all 27 fields that bind set, so the activity stops referencing its views. The click
   * listeners attached in bind are not removed here; they stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.flHead = null;
    target.titleBarLeftMenu = null;
    target.tvTitle = null;
    target.titleBarRightMenu = null;
    target.mainRidesharing = null;
    target.mainExpressbus = null;
    target.mainCarrental = null;
    target.mainExpressage = null;
    target.container = null;
    target.leftAvatar = null;
    target.leftName3 = null;
    target.leftLevel = null;
    target.leftOrder = null;
    target.leftWallet = null;
    target.leftPerson = null;
    target.leftService = null;
    target.leftSetting = null;
    target.leftRecommend = null;
    target.leftRecruitment = null;
    target.leftAboutus = null;
    target.activityMain = null;
    target.mTvUnreadMsgCount = null;
    target.mainBus = null;
    target.mainDring = null;
    target.mainTaxi = null;
    target.mainSpecializecar = null;
    target.tabstrip = null;
  }
}
