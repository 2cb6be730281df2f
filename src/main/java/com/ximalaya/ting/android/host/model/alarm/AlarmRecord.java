/*
 * Holds one alarm's settings: time of day, repeat days, on/off switches, reporter voice, city and
 * the Alarm sound. clone makes an independent copy, and update copies another record's values into
 * this one.
 */
package com.ximalaya.ting.android.host.model.alarm;

/**
 * 闹钟的记录信息
 */
public class AlarmRecord {

	public int clockHour;
	public int clockMinute;
	public int reapeatDays;
	public boolean isOn;
	public boolean isForecastOn;
	public Reporter reporter;
	public long beforeTime;
	
	public String locationCityName;
	public String locationCityCode;
	
	public Alarm alarm;
	
	/**
	 * Each reporter carries a numeric id and a display name, read through its getters.
	 */
	public static enum Reporter {
		XIAOYA(0, "小雅"),
		XIAOYUEYUE(11, "岳云鹏");
		private Reporter(int i, String n){id = i; name = n;}
		private int id;
		private String name;
		public int getId() {
			return id;
		}
		public String getName() {
			return name;
		}
	}
	
	/**
	 * Copies the fields listed here and clones the nested Alarm, so the copy's alarm can be edited
	 * apart from src's. beforeTime is not copied and stays 0, and src.alarm must be non-null
	 * because Alarm.clone reads its fields.
	 */
	public static AlarmRecord clone(AlarmRecord src) {
		AlarmRecord clone = new AlarmRecord();
		clone.clockHour = src.clockHour;
		clone.clockMinute = src.clockMinute;
		clone.reapeatDays = src.reapeatDays;
		clone.isOn = src.isOn;
		clone.isForecastOn = src.isForecastOn;
		clone.reporter = src.reporter;
		clone.locationCityName = src.locationCityName;
		clone.locationCityCode = src.locationCityCode;
		clone.alarm = Alarm.clone(src.alarm);
		return clone;
	}

	@Override
	public String toString() {
		return "AlarmRecord{" +
				"clockHour=" + clockHour +
				", clockMinute=" + clockMinute +
				", reapeatDays=" + reapeatDays +
				", isOn=" + isOn +
				", isForecastOn=" + isForecastOn +
				", reporter=" + reporter +
				", locationCityName='" + locationCityName + '\'' +
				", locationCityCode='" + locationCityCode + '\'' +
				", alarm=" + alarm +
				'}';
	}

	/**
	 * Unlike clone, this assigns record.alarm by reference, so both records share one Alarm
	 * afterwards; beforeTime keeps its old value.
	 */
	public void update (AlarmRecord record) {
		this.clockHour = record.clockHour;
		this.clockMinute = record.clockMinute;
		this.reapeatDays = record.reapeatDays;
		this.isOn = record.isOn;
		this.isForecastOn = record.isForecastOn;
		this.reporter = record.reporter;
		this.locationCityName = record.locationCityName;
		this.locationCityCode = record.locationCityCode;
		this.alarm = record.alarm;
	}
}
