/*
 * Builds an adapter of a caller-chosen AbstractTrackAdapter subclass by reflection, passing a
 * context and a copy of the track list. Any reflection failure is printed, posted to Bugly's
 * CrashReport and turned into a null return.
 */
package com.ximalaya.ting.android.host.adapter.track;

import android.content.Context;

import androidx.annotation.Nullable;

import com.tencent.bugly.crashreport.CrashReport;
import com.ximalaya.ting.android.host.adapter.track.base.AbstractTrackAdapter;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class TrackAdapterCreator {
	@Nullable
	@Deprecated
	public static <T extends AbstractTrackAdapter> T createAdapter(Context context, Class<T> cls, List<Track> trackList) {
		// Shallow copy: the adapter gets its own list holding the same Track objects, and a null
		// trackList becomes an empty list rather than null.
		List<Track> realTrackList = new ArrayList<>();
		if (trackList != null) {
			for (Track track : trackList) {
				realTrackList.add(track);
			}
		}
		Class[] paramTypes = new Class[]{Context.class, List.class};
		Object[] params = new Object[]{context, realTrackList};

		try {
			// getConstructor finds only a public constructor declared exactly as (Context, List),
			// so a subclass taking ArrayList ends in the null return.
			Constructor<T> constructor = cls.getConstructor(paramTypes);
			return constructor.newInstance(params);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		} catch (InstantiationException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
		}
		return null;
	}


}
