/*
 * Declares a store of Component objects looked up by name: read one or all, save, remove one,
 * remove all, or replace the whole set. Reads and saves come in a throwing form and a Safe form
 * that declares no checked exception. ComponentManager treats a null result from getCompSafe as
 * "not present".
 */
package com.ximalaya.ting.android.hybridview.compmanager;

import com.ximalaya.ting.android.hybridview.compmanager.repo.AssembleException;
import com.ximalaya.ting.android.hybridview.compmanager.repo.CompRepoException;
import com.ximalaya.ting.android.hybridview.component.Component;

import java.util.List;

/**
 * 组件管理类
 * 
 *
 */
public interface CompRepo {

	/**
	 * 取组件
	 * 
	 * @param compName 组件名称
	 */
	Component getComp(String compName) throws CompRepoException;

	Component getCompSafe(String compName);

	/**
	 * 取组件
	 */
	List<Component> getAllComps() throws CompRepoException;

	List<Component> getAllCompsSafe();
	
	/**
	 * 删除组件
	 * 
	 * @param compName 组件名称
	 */
	boolean removeComp(String compName);
	
	/**
	 * 保存组件
	 */
	boolean saveComp(Component comp) throws AssembleException;

	boolean saveCompSafe(Component comp);
	
	boolean setComps(List<Component> comps);
	
	boolean removeAllComps();
}
