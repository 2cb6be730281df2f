/*
 * Handles the response of an ad request made for a plan step. It parses the JSON, picks the first
 * AdModel that FireworkApi.checkAdModel accepts for the target, stores it on the PopupState and
 * asks the api to show the popup on the main thread. Every failure, from network errors to empty
 * or rejected lists, is traced as an "ad_callback" step and hands control back through advancePlan
 * so the next plan can be tried. Trace code "3" marks network failures and "2" bad data.
 */
package com.ximalaya.ting.android.firework;

import android.text.TextUtils;

import app.http.HttpCallback;

import com.google.gson.Gson;
import com.ximalaya.ting.android.firework.model.AdModel;
import com.ximalaya.ting.android.firework.model.Plan;

import java.util.List;

import org.json.JSONObject;

/**
 * 请求广告数据
 */
class AdLoadCallback extends HttpCallback {
	final FireworkApi api;
	final FireworkApi.PopupState request2;
	final Plan plan;
	final Object target;

	AdLoadCallback(FireworkApi api, FireworkApi.PopupState request2, Plan plan, Object target) {
		this.api = api;
		this.request2 = request2;
		this.plan = plan;
		this.target = target;
	}

	@Override
	protected void onError(Exception ex) {
		api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "3", "net error " + ex.getClass().getSimpleName(), request2.location);
		api.advancePlan(target, request2);
	}

	@Override
	protected void onPayload(int code, Object payload) {
		api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "3", "net fail " + code, request2.location);
		api.advancePlan(target, request2);
	}

	@Override
	protected void onSuccess(int code, Object payload) {
		// A cancelled request ends here with no trace and no advancePlan call, so the plan chain
		// stops.
		if (request2.cancelled.get()) {
			return;
		}

		if (!(payload instanceof String)) {
			api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "2", "网络返回数据错误", request2.location);
			api.advancePlan(target, request2);
			return;
		}

		try {
			JSONObject root = new JSONObject((String) payload);
			// optInt returns 0 when ret is missing, so a response without ret passes this check.
			int ret = root.optInt("ret");
			if (ret != 0) {
				api.advancePlan(target, request2);
				api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "2", "ret != 0", request2.location);
				return;
			}

			String data = root.optString("data");
			if (TextUtils.isEmpty(data)) {
				api.advancePlan(target, request2);
				api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "2", "net data is null", request2.location);
				return;
			}

			Gson gson = new Gson();

			List<AdModel> models = gson.fromJson(data, new AdListTypeToken(this).getType());
			// Gson yields null for a literal null data value; a null list and an empty list both
			// advance the plan.
			if (models == null || models.size() == 0) {
				api.advancePlan(target, request2);
				api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "2", "ads list is null", request2.location);
				return;
			}

			AdModel firework = null;
			// With one model or many, the result is the first model accepted by checkAdModel; if
			// none passes, the plan advances.
			if (models.size() == 1) {
				AdModel model = models.get(0);
				if (api.checkAdModel(target, request2, model)) {
					firework = model;
				}
			} else {
				for (int i = 0; i < models.size(); i++) {
					AdModel model = models.get(i);
					if (api.checkAdModel(target, request2, model)) {
						firework = model;
						break;
					}
				}
			}
			if (firework != null) {
				api.traceStep("ad_callback", plan.id + "", plan.name, null, firework.getId() + "", plan.type + "", false, null, "succ", request2.location);

				// 获取到ad数据，弹框
				request2.firework = firework;
				api.showPopupOnMain(target, request2);
			} else {
				api.advancePlan(target, request2);
			}
		} catch (Exception ex) {
			api.traceStep("ad_callback", plan.id + "", plan.name, null, null, plan.type + "", false, "2", ex.getClass().getSimpleName(), request2.location);
			api.advancePlan(target, request2);
		}
	}

}
