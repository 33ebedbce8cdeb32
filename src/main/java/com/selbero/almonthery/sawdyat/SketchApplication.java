/*
 * Replaces the default uncaught-exception handler at startup, so a crash on a thread without its
 * own handler schedules DebugActivity to open about one second later, then kills the process. The
 * full stack trace goes in the "error" extra. getStackTrace builds that string from the exception
 * and each of its causes.
 */
package com.selbero.almonthery.sawdyat;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class SketchApplication extends Application {
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

	@Override
	public void onCreate() {
		uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
				@Override
				public void uncaughtException(Thread thread, Throwable throwable) {

					Intent intent = new Intent(getApplicationContext(), DebugActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("error", getStackTrace(throwable));
					// Request code 11111 identifies this PendingIntent, and FLAG_ONE_SHOT lets it
					// be used once.
					PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 11111, intent, PendingIntent.FLAG_ONE_SHOT);
					AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
					// ELAPSED_REALTIME takes an absolute time in milliseconds since boot, so the
					// one second delay is added to the time now.
					mgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, pendingIntent);
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(2);

					uncaughtExceptionHandler.uncaughtException(thread, throwable);
				}
			});

		super.onCreate();
	}

	private String getStackTrace(Throwable throwable) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		Throwable cause = throwable;
		// Prints the outermost throwable first, then each cause down to the root, all into one
		// buffer.
		while(cause != null){
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		final String stacktraceAsString = result.toString();
		printWriter.close();
		return stacktraceAsString;
	}
}
