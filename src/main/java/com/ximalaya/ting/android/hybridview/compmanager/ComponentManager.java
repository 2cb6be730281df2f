/*
 * Process-wide singleton that routes component lookups between a file repository on disk, an
 * in-memory list filled by addComps, a preset repository built from app assets, and a debug
 * repository created on demand. Components read from the file repository by getComp are also put
 * into a ComponentCache index, which empties itself when its last bound HybridView unbinds.
 * getCompUrl takes the degrade URL from the memory list first and falls back to the presets.
 * installComp unpacks through ComponentAssembler and then records the component in the file
 * repository, while sync hands the asset and file repositories to ComponentSynchronizer.
 */
package com.ximalaya.ting.android.hybridview.compmanager;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.HybridView;
import com.ximalaya.ting.android.hybridview.compmanager.repo.DebugCompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.repo.ListCompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.repo.LocalCompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.repo.PresetCompRepo;
import com.ximalaya.ting.android.hybridview.compmanager.sync.ComponentAssembler;
import com.ximalaya.ting.android.hybridview.compmanager.sync.ComponentSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.sync.CompSyncExecutor;
import com.ximalaya.ting.android.hybridview.component.CompConfig;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.component.DebugComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组件管理器
 * 
 *
 */
public class ComponentManager {

	/**
	 * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
	 * guarantees it is constructed once even across threads.
	 */
	private static class ComponentManagerHolder {
		private static final ComponentManager INSTANCE = new ComponentManager();
	}
	/**
	 * Field initialisers run top to bottom, so context must be set before the directories and
	 * repositories below use it; HybridEnv must already hold the application when the singleton is
	 * first touched.
	 */
	private Context context = HybridEnv.getApplication();
	/** 外部存储上的组件目录 */
	private String externalCompsDir = new File(context.getExternalFilesDir(null), "comps").getAbsolutePath();
	/** 内部存储上的组件目录 */
	private String internalCompsDir = context.getFileStreamPath("comps").getAbsolutePath();

	/** 文件仓库 */
	private CompRepo fileRepo = new LocalCompRepo(context);
	/** 内存仓库 */
	private CompRepo memoryRepo = new ListCompRepo();
	/** 资产预设 */
	private CompRepo assetRepo = new PresetCompRepo(context);

	/**
	 * Created by getDebugComp on first use, and only when HybridEnv.shouldRemoveCacheZip is true.
	 */
	private CompRepo debugRepo;
	
	/**
	 * Set to true by sync and never reset in this class, so repeated sync calls after the first
	 * return at once.
	 */
	private volatile boolean syncing; //是否同步过
	/** 组件索引 */
	private ComponentCache index = new ComponentCache();

	public static ComponentManager getInstance() {
		return ComponentManagerHolder.INSTANCE;
	}

	private ComponentManager() {
	}

	/**
	 * When shouldRemoveCacheZip is true, returns a path of the form <external cache
	 * dir>/debug/comps; otherwise it returns null.
	 */
	public String getDebugCompsDir() {
		if (HybridEnv.shouldRemoveCacheZip()) {
			return context.getExternalCacheDir().getAbsolutePath() + File.separator + "debug" + File.separator + "comps";
		}
		return null;
	}
	
	/**
	 * 获取组件目录
	 */
	public String getCompsDir() {
		return externalCompsDir;
	}
	
	/**
	 * 获取内部组件目录
	 */
	public String getInternalCompsDir() {
		return internalCompsDir;
	}

	/**
	 * 是否有本地组件
	 */
	public boolean existsInFileRepo(String component) {
		return this.fileRepo.getCompSafe(component) != null;
	}

	/**
	 * Checks only the in-memory index, not the disk; existsInFileRepo performs the disk check.
	 */
	public boolean hasComp(String componentId) {
		return this.index.containsComponent(componentId);
	}
	
	/**
	 * 获取组件，从文件仓库加载并加入缓存
	 */
	public Component getComp(String componentId) {
		// Each call rereads the file repository instead of consulting the index, then stores the
		// result in the index; getCached reads the index alone.
		if (TextUtils.isEmpty(componentId)) {
			return null;
		}
		Component component = fileRepo.getCompSafe(componentId);

		return cacheComp(component);
	}

	/**
	 * The index is keyed by component id, as putComponent stores it, so the argument must be an
	 * id; a miss returns null without touching any repository.
	 */
	public Component getCached(String refUrl) {
		Component component = this.index.getComponent(refUrl);

		return component;
	}
	
	/**
	 * A null component is not cached and passes through as null.
	 */
	protected Component cacheComp(Component component) {
		if (component == null) {
			return null;
		}
		index.putComponent(component);
		return component;
	}
	
	/**
	 * 安装组件
	 *
	 * @param component
	 */
	public boolean installComp(File ZipFile, Component component) throws Exception {
		// The component is saved only if the package applies, and old versions are cleaned only
		// after the save succeeds, so a failed save leaves earlier versions in place. Exceptions
		// from the assembler or saveComp reach the caller.
		ComponentAssembler compAssembler = new ComponentAssembler(HybridEnv.getApplication(), this);
		if (compAssembler.applyPackage(ZipFile, component)) {
			boolean result = fileRepo.saveComp(component);
			if (result) {
				compAssembler.cleanOldVersions(component);
			}
			return result;
		}
		return false;
	}
	
	/**
	 * 获取组件url
	 */
	public String getCompUrl(String componentId) {
		if(TextUtils.isEmpty(componentId)){
			return null;
		}
		// Example: if the memory entry for an id has an empty degrade URL, the asset preset with
		// the same id is asked; if neither has one, the result is null.
		Component c = memoryRepo.getCompSafe(componentId); //获取组件信息 [ 内存 ]
		String url = c == null ? null : c.getDegradeUrl();
		if(TextUtils.isEmpty(url)) {
			// 从默认组件中获取
			c = assetRepo.getCompSafe(componentId);
			url = c == null ? null : c.getDegradeUrl();
		}
		return url;
	}
	
	/**
	 * 清空缓存
	 */
	public void clearCache() {
		this.index.clear();
	}
	
	public void refresh() {
		clearCache(); //清除索引
	}
	
	public boolean removeFileComp(String componentId) {
		if(TextUtils.isEmpty(componentId)) {
			return false;
		}
		
		// Evicts the component from the index first, so getCached stops returning it even if the
		// file removal fails.
		this.removeCached(componentId);
		return fileRepo.removeComp(componentId);
	}

	/**
	 * 获取组件仓库中全部组件 含组件别名
	 */
	public Map<String, String> getCompAliasMap() {
		// Maps each alias to its component name for file components whose config carries alias
		// info; when two components share an alias, the later one in the list overwrites the
		// earlier.
		Map<String, String> compDirNames = new HashMap<>();
		List<Component> components = getFileComps();
		if(components != null && components.size()>0){
			for (Component comp:components){
				CompConfig config = comp.getConfig(false);
				if(config!=null && config.getAliasInfo()!=null){
					compDirNames.put(config.getAliasInfo().getAlias(),config.getAliasInfo().getCompName());
				}
			}
		}
		return compDirNames;
	}
	
	public Component getFileComp(String componentId) {
		return fileRepo.getCompSafe(componentId);
	}
	
	public List<Component> getFileComps() {
		return fileRepo.getAllCompsSafe();
	}

	public boolean saveComp(Component comp) {
		if(fileRepo != null) {
			return fileRepo.saveCompSafe(comp);
		}
		return false;
	}

	public void updateComp(Component comp) {
		if(comp != null) {
			// The cast relies on the field initialiser having set fileRepo to a LocalCompRepo.
			if(fileRepo != null) {
				((LocalCompRepo) fileRepo).updateComp(comp);
			}
		}
	}

	/**
	 * Synchronized so that two concurrent merges of the memory list cannot overwrite each other's
	 * entries.
	 */
	public synchronized void addComps(List<Component> lst) {
		if(lst == null) {
			return;
		}
		List<Component> comps = memoryRepo.getAllCompsSafe(); //内存组件
		if(comps == null) {
			memoryRepo.setComps(lst); //初始化内存仓库
		} else {
			// Merging through a HashSet drops duplicates by Component equality and does not keep
			// list order.
			Set<Component> set = new HashSet<>(comps);
			set.addAll(lst);
			List<Component> list = new ArrayList<>(set);
			memoryRepo.setComps(list);
		}
		// Only the components passed in are synchronised, not the whole merged memory list.
		if (lst != null && lst.size() > 0){
			// 同步这些组件
			CompSyncExecutor.getInstance().syncComponents(lst);
		}
	}
	
	/**
	 * Ignored unless shouldRemoveCacheZip is true. The debug component goes straight to the sync
	 * executor and is not stored in the debug repository here.
	 */
	public void addDebugComp(String componentId, String debugUrl) {
		if(HybridEnv.shouldRemoveCacheZip()) {
			DebugComponent debugComponent = new DebugComponent(componentId, debugUrl);
			CompSyncExecutor.getInstance().syncDebugComponent(debugComponent);
		}
	}
	
	public List<Component> getMemoryComps() {
		return memoryRepo.getAllCompsSafe();
	}


	public Component getMemoryComp(String comId) {
		return memoryRepo.getCompSafe(comId);
	}

	public Component getAssetComp(String comId) { return assetRepo.getCompSafe(comId); }

	/**
	 * 删除缓存
	 */
	public Component removeCached(String componentId) {
		return this.index.removeComponent(componentId);
	}

	/**
	 * The listener is a SyncListenerAdapter with empty callbacks, so the outcome of this full sync
	 * is not observed here.
	 */
	public void sync() {
		if(syncing) {
			return;
		}
		syncing = true;
		ComponentSynchronizer task = new ComponentSynchronizer(context, assetRepo, fileRepo, this);
		task.sync(new SyncListenerAdapter(this));
	}

	/**
	 * Unlike sync, this runs for one component id with the caller's listener and ignores the
	 * syncing flag, so each call starts a new synchronizer.
	 */
	public void sync3(String compId, CompSynchronizer.SyncListener listener) {
		ComponentSynchronizer task  = new ComponentSynchronizer(context, assetRepo, fileRepo, this);
		task.sync(compId, listener);
	}


	/**
	 * 取调试组件,只在调试版中调用
	 */
	public Component getDebugComp(final String comId) {
		if(HybridEnv.shouldRemoveCacheZip()) {
			if(debugRepo == null) {
				debugRepo = new DebugCompRepo();
			}
			return debugRepo.getCompSafe(comId);
		}
		return null;
	}

	/**
	 * If this was the last live bound view, the index clears all cached components.
	 */
	public void unbindView(HybridView view) {
		// 释放视图引用
		this.index.unbindView(view);
	}
	
	public void bindView(HybridView view) {
		this.index.bindView(view);
	}
}
