/*
 * When a notification is tapped, this service logs an analytics event for the pub_push and
 * local_push types, then starts the app's launcher activity as a new task. The notification's id,
 * message and title are copied onto that launch Intent. onCreate injects analyticsManager before
 * any Intent is handled.
 */
package com.nortafen.m2m.internal.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.nortafen.m2m.internal.M2MServiceUtil;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.di.ComponentManager;

import javax.inject.Inject;

public class NotificationActionService extends IntentService
{

  @Inject
  AnalyticsManager analyticsManager;

  public NotificationActionService()
  {
    super(NotificationActionService.class.getSimpleName());
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    // Injection has to happen here, because onHandleIntent uses analyticsManager and is called
    // only after onCreate.
    ComponentManager.instance.getOrCreateAppComponent(getApplication()).injectNotificationActionService(this);
  }

  @Override
  protected void onHandleIntent(@Nullable Intent notificationIntent)
  {
    if (notificationIntent != null)
    {

      // Types other than the two known ones log nothing but still open the app.
      String notificationType = notificationIntent.getStringExtra("notificationType");
      switch (notificationType)
      {
        case "pub_push":
          analyticsManager.trackEvent("publisher_push_notification_tap");
          break;
        case "local_push":
          analyticsManager.trackEvent("local_push_notification_tap");
          break;
        default:
          break;
      }
    }

    Context context = getApplicationContext();
    String packageName = context.getPackageName();
    // The launcher activity class is found through the package manager and loaded by name; if the
    // class cannot be loaded, the stack trace is printed and no activity is started.
    String className = context.getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
    Intent launcherIntent = null;
    try
    {
      launcherIntent = new Intent(context, Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      e.printStackTrace();
    }
    if (launcherIntent != null)
    {
      launcherIntent.setPackage(packageName);
      // NEW_TASK is needed to start an activity from a service context.
      launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (notificationIntent != null)
      {
        launcherIntent.putExtra("id", notificationIntent.getIntExtra("id", 0));
        // m2m_entry marks the launch as coming from this notification path, so the activity can
        // tell it apart from a normal start.
        launcherIntent.putExtra("m2m_entry", true);
        launcherIntent.putExtra("message", notificationIntent.getStringExtra("message"));
        launcherIntent.putExtra("title", notificationIntent.getStringExtra("title"));
      }
      M2MServiceUtil.prepareIntent(context, launcherIntent);
      context.startActivity(launcherIntent);
    }
  }
}
