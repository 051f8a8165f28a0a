package router.core

import com.fendarel.routes.`Router$$Logger$$module_dl`
import com.fendarel.routes.`Router$$Route$$module_dl`
import logging.Logger
import provider.RouteProvider

/**
 * Instances come only from getInstance, which fills the three maps through registerInner before
 * the registry is published to other callers.
 */
class RouteRegistry private constructor() {
    
    /**
     * Holds one implementation per interface, filled by addSingleRoute; getSingleRoute consults it
     * before providedRoutes.
     */
    private val singleRoutes = mutableMapOf<Class<out RouteProvider>, RouteProvider>()
    /**
     * Maps each interface to its implementations, keyed by the implementation's simple class name,
     * so two classes with one simple name cannot share an interface.
     */
    private val multiRoutes = mutableMapOf<Class<out RouteProvider>, MutableMap<String, RouteProvider>>()
    /**
     * Filled by registerProvider; used as the fallback in both getSingleRoute and getMultiRoutes
     * when the other maps have no entry.
     */
    private val providedRoutes = mutableMapOf<Class<out RouteProvider>, RouteProvider>()
    
    companion object {
        @Volatile
        private var instance: RouteRegistry? = null
        
        // Only read and written while holding the companion lock.
        private var building: RouteRegistry? = null
        
        /**
         * 获取路由注册表实例
         */
        @JvmStatic
        fun getInstance(): RouteRegistry {
            // The volatile instance is read without the lock on the fast path; the lock is taken
            // only while it is still null.
            return instance ?: synchronized(this) {
                // The JVM monitor is reentrant, so a nested getInstance call on the building
                // thread reaches this line and gets the partly registered registry from building.
                instance ?: building ?: RouteRegistry().also {
                    // Held in building during registration so that a getInstance() call made during
                    // registration on this thread returns this instance instead of building
                    // another one; other threads wait on the lock until it is published.
                    building = it
                    try {
                        it.registerInner()
                        it.dumpRoutes()
                        // Publishing happens only after registration and the dump finish; if
                        // registerInner throws, instance stays null and the finally clears
                        // building, so the next call starts over with a fresh registry.
                        instance = it
                    } finally {
                        building = null
                    }
                }
            }
        }
    }
    
    /**
     * 加载生成的路由模块
     */
    private fun registerInner() {
        // 注册 Logger 模块
        `Router$$Logger$$module_dl`().registerCoreProviders()
        // 注册 Route 模块
        `Router$$Route$$module_dl`().registerAllProviders()
    }
    
    /**
     * 注册已知提供者
     */
    fun <I : RouteProvider> registerProvider(clazz: Class<I>, impl: I?) {
        // A null implementation returns here before the interface and duplicate checks, so it is
        // ignored without error.
        impl ?: return
        require(clazz.isInterface) { "class must be a Interface!" }
        // A second registration for the same interface throws IllegalArgumentException and leaves
        // the first implementation in place.
        require(!providedRoutes.containsKey(clazz)) {
            "@Logger: interface ${clazz.name} should only be added once."
        }
        providedRoutes[clazz] = impl
        Logger.d("@Logger: interface ${clazz.name} has been Loaded ${impl.javaClass.name} successfully.")
    }
    
    /**
     * 获取单一路由实例
     */
    fun <I : RouteProvider> getSingleRoute(clazz: Class<I>): I? {
        require(clazz.isInterface) { "class must be a Interface!" }
        
        // Precedence is singleRoutes, then providedRoutes; an interface present in both always
        // resolves to its single route, and an unknown interface yields null.
        return when {
            singleRoutes.containsKey(clazz) -> {
                val impl = singleRoutes[clazz]
                Logger.d("@SingleRoute: interface ${clazz.name} get provider successfully: ${impl?.javaClass?.name}")
                clazz.cast(impl)
            }
            providedRoutes.containsKey(clazz) -> {
                val impl = providedRoutes[clazz]
                Logger.d("@SingleRoute: interface ${clazz.name} get provider successfully: ${impl?.javaClass?.name}")
                clazz.cast(impl)
            }
            else -> {
                Logger.d("@SingleRoute: interface ${clazz.name} get provider failed.")
                null
            }
        }
    }
    
    /**
     * 获取多重路由实例列表
     */
    fun <I : RouteProvider> getMultiRoutes(clazz: Class<I>): List<I> {
        require(clazz.isInterface) { "class must be a Interface!" }
        
        val impls = mutableListOf<I>()
        
        // A multiRoutes entry hides any providedRoutes entry; with neither entry the result is an
        // empty list, and a provided entry yields a one-element list.
        when {
            multiRoutes.containsKey(clazz) -> {
                multiRoutes[clazz]?.values?.forEach { impl ->
                    impls.add(clazz.cast(impl))
                }
            }
            providedRoutes.containsKey(clazz) -> {
                impls.add(clazz.cast(providedRoutes[clazz]))
            }
        }
        
        Logger.d("@MultipleRoute: interface ${clazz.name} get provider successfully: " +
                "${impls.joinToString(", ") { it.javaClass.canonicalName }}.")
        
        return impls
    }
    
    /**
     * 添加单一路由
     */
    fun <I : RouteProvider> addSingleRoute(clazz: Class<I>, impl: I?) {
        impl ?: return
        require(clazz.isInterface) { "class must be a Interface!" }
        require(!singleRoutes.containsKey(clazz)) {
            "@SingleRoute: interface ${clazz.name} should only be added once. " +
                    "maybe you should use @MultiplyRoute."
        }
        singleRoutes[clazz] = impl
        Logger.d("@SingleRoute: interface ${clazz.name} has been Loaded ${impl.javaClass.name} successfully.")
    }
    
    /**
     * 输出当前所有路由
     */
    fun dumpRoutes() {
        Logger.v(singleRoutes, multiRoutes, providedRoutes)
    }
    
    /**
     * 添加多重路由
     */
    fun <I : RouteProvider> addMultiRoute(clazz: Class<I>, impl: I?) {
        impl ?: return
        require(clazz.isInterface) { "class must be a Interface!" }
        
        // Example: a.Impl and b.Impl for the same interface both map to key "Impl", so the second
        // addMultiRoute call fails the require below.
        val implSimpleName = impl.javaClass.simpleName
        // The first implementation for an interface goes through the run branch, which creates the
        // inner map; later ones are added to it.
        multiRoutes[clazz]?.let { routeMap ->
            require(routeMap[implSimpleName] == null) {
                "@MultiplyRoute: The implementation class $implSimpleName of interface ${clazz.name} " +
                        "can only be added once, or you should ensure " +
                        "that ${routeMap[implSimpleName]?.javaClass?.canonicalName} and ${impl.javaClass.canonicalName} " +
                        "have different simple names."
            }
            routeMap[implSimpleName] = impl
        } ?: run {
            // mutableMapOf keeps insertion order, so getMultiRoutes lists implementations in the
            // order they were added.
            multiRoutes[clazz] = mutableMapOf(implSimpleName to impl)
        }
        Logger.d("@MultiplyRoute: interface ${clazz.name} has been Loaded ${impl.javaClass.canonicalName} successfully.")
    }
}
