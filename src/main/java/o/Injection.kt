/*
 * Holds the app's shared objects in one process-wide singleton: a coroutine scope, the encrypted
 * Room database, the HTTP cache, OkHttp clients, Retrofit instances, and the services, data
 * sources and helpers built on them. Most sit behind Kotlin lazy delegates read through getters or
 * @JvmStatic functions, so each is built on first access and then reused; a few functions build a
 * new object on every call. initInjection must run once at startup, after the application instance
 * is set, because it opens the database and assigns the lateinit managers that several getters
 * read.
 */
package o

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.room.Room
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import com.prirero.android.attendancescanner.SessionCheckInRepository
import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSource
import com.prirero.android.attendancescanner.api.participants.ParticipantsRemoteDataSourceImpl
import com.prirero.android.attendancescanner.api.participants.ParticipantsService
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSource
import com.prirero.android.attendancescanner.api.sessions.SessionsRemoteDataSourceImpl
import com.prirero.android.attendancescanner.api.sessions.SessionsService
import com.prirero.android.attendancescanner.db.ParticipantsLocalDataSource
import com.prirero.android.attendancescanner.db.SessionsLocalDataSource
import com.prirero.android.contentupdates.ContentChangeService
import com.prirero.android.contentupdates.ContentUpdateManager
import com.prirero.android.contentupdates.ContentUpdateManagerImpl
import com.prirero.android.di.ComponentManager
import com.prirero.android.domain.db.PrireRoDB
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.legalrequirements.CachedLegalDocumentsStoreManager
import com.prirero.android.legalrequirements.LegalRequirementsManagerImpl
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.File
import java.io.IOException
import java.security.GeneralSecurityException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.create

object Injection {

    /**
     * Runs on the main dispatcher. The SupervisorJob keeps one failed child from cancelling its
     * siblings or the scope itself. The handler passes uncaught failures of launch-ed children to
     * recordException instead of letting them crash the process, while exceptions from async stay
     * in their Deferred and never reach it. FileDownloader, RepositoryHolder and the content
     * update manager all receive this same scope, and nothing in this object cancels it.
     */
    val appScope = CoroutineScope(
        Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, throwable ->
            recordException(throwable)
        }
    )

    /**
     * Serves both as the preferences file name and as the boolean key inside it that marks the
     * one-time removal of the external db directory as done.
     */
    private const val dbCleanedKey = "db_cleaned_key"

    private var database : PrireRoDB? = null
    /**
     * Every database-backed object below reads through this getter, so touching any of them before
     * initInjection throws IllegalStateException instead of returning an object without a
     * database.
     */
    val requireDatabase : PrireRoDB get() = database ?: throw IllegalStateException("Injection#initInjection should be called before accessing components.")

    /**
     * Every lazy here uses Kotlin's default synchronized mode, so concurrent first reads still
     * build only one instance. If an initializer throws, nothing is cached and the next read runs
     * it again, so a getter that failed before initInjection works after it.
     */
    private val lazyChannelFlow = lazy { SimpleChannelFlow() }
    private val lazyCache = lazy {
        // Needs PrireRoApplication.instance to be set before first access. The limit is 10 * 1024 *
        // 1024 = 10,485,760 bytes in cacheDir/http_cache.
        Cache(File(PrireRoApplication.instance.cacheDir, "http_cache"), 10L * 1024 * 1024)
    }
    /**
     * This is the base client for the Retrofit instances, FileDownloader and RepositoryHolder;
     * reading it forces lazyCache and so needs the application instance.
     */
    private val lazyOkHttpClient = lazy { OkHttpClient.Builder().cache(cache).build() }
    /**
     * Derived with newBuilder, so it reuses the base client's Cache object, connection pool and
     * dispatcher and adds no settings of its own; building it also builds okHttpClient.
     */
    private val lazyAuthOkHttpClient = lazy { okHttpClient.newBuilder().build() }
    /**
     * JSON bodies of all three Retrofits, read with the mapper of app.EventRepository's converter: property
     * names as the models declare them (PrireRoEvent's nodeUrl), unknown ones skipped.
     */
    private val jsonConverterFactory = JacksonConverterFactory.create(jacksonObjectMapper().apply {
        configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        configure(MapperFeature.INFER_PROPERTY_MUTATORS, false)
    })
    /**
     * The participants, sessions, content change and ApiService proxies in this object are all
     * created from this instance and therefore go through the base client.
     */
    private val lazyRetrofit = lazy {
        Retrofit.Builder().baseUrl("https://api.example/").client(okHttpClient)
            .addConverterFactory(jsonConverterFactory).build()
    }
    /**
     * Uses the same base URL and converter as retrofit, but sends through authOkHttpClient.
     */
    private val lazyRetrofitPrimary = lazy {
        Retrofit.Builder().baseUrl("https://api.example/").client(authOkHttpClient)
            .addConverterFactory(jsonConverterFactory).build()
    }
    /**
     * Configured the same way as retrofit but a separate Retrofit instance, so any service created
     * from it is a distinct proxy.
     */
    private val lazyRetrofitTertiary = lazy {
        Retrofit.Builder().baseUrl("https://api.example/").client(okHttpClient)
            .addConverterFactory(jsonConverterFactory).build()
    }
    private val lazyMessageService = lazy { SettingsState() }
    private val lazyParticipantsService = lazy { retrofit.create<ParticipantsService>() }
    private val lazySessionsService = lazy { retrofit.create<SessionsService>() }
    private val lazyFormBody = lazy { FormBody() }
    private val lazyParticipantsRemote = lazy { ParticipantsRemoteDataSourceImpl(participantsService) }
    /**
     * Reads requireDatabase when first built, so its first access must come after initInjection; a
     * failed early access is retried on the next read.
     */
    private val lazyParticipantsLocal = lazy { ParticipantsLocalDataSource(requireDatabase) }
    private val lazySessionsRemote = lazy { SessionsRemoteDataSourceImpl(sessionsService) }
    private val lazySessionsLocal = lazy { SessionsLocalDataSource() }
    /**
     * The named arguments are evaluated in order. A first access before initInjection builds and
     * keeps the remote participants source, then throws at the local one, and no repository is
     * cached until a later read succeeds.
     */
    private val lazySessionCheckIn = lazy {
        SessionCheckInRepository(
            participantsRemoteDataSource = participantsRemoteDataSource,
            participantsLocalDataSource = participantsLocalDataSource,
            sessionsRemoteDataSource = sessionsRemoteDataSource,
            sessionsLocalDataSource = sessionsLocalDataSource
        )
    }
    private val lazyNativeFormTab = lazy { NativeFormTab() }
    private val lazyScrollEnabled = lazy { ScrollEnabledState() }
    private val lazyUnsupportedOperation = lazy { UnsupportedOperationException() }
    private val lazyComponentManager = lazy { ComponentManager() }
    private val lazyBlockBinding = lazy { BlockSocialFeedCommentBinding() }
    private val lazyContentChangeService = lazy { retrofit.create<ContentChangeService>() }
    /**
     * Arguments are evaluated in order. A first access before initInjection builds the repository,
     * the web socket manager and the content change service and looks up the broadcaster, then
     * throws at requireDatabase. Those earlier lazies stay cached, and only this one is retried.
     */
    private val lazyContentUpdateManager = lazy<ContentUpdateManager> {
        ContentUpdateManagerImpl(
            getPrireRoRepository(),
            connectionManager(),
            LocalBroadcastManager.getInstance(PrireRoApplication.instance),
            appScope,
            contentChangeService,
            requireDatabase,
            localTime,
            provideTrHelper()
        )
    }
    private val lazyChooseFocusMode = lazy { FocusModeChooser() }
    private val lazySetOnNavigationItemReselectedListener = lazy { NavigationItemReselectedListener() }
    private val lazyMaxSnippetLength = lazy { MaxSnippetLength() }
    private val lazyLongValueMap = lazy { LongValueMap() }
    /**
     * Public, unlike its neighbours, so callers can test isInitialized() without building the
     * ConfigurationManager; localTime reads the same instance.
     */
    val lazyLocalTime = lazy { core.ConfigurationManager() }
    private val lazyCriteria = lazy { VideoCallCoordinator() }
    private val lazySetGcmSenderId = lazy { GcmSenderIdProvider() }
    private val lazyRemoteCreator = lazy { RemoteCreator() }
    private val lazyRemoteCreatorWithCache = lazy { RemoteCreator() }
    private val lazyDraggable = lazy { Draggable() }
    private val lazyPollResult = lazy { PollResultProvider() }
    private val lazyPollHandler = lazy { ViewVisibilityNotifier() }
    private val lazyButtonBackgroundColor = lazy { ButtonBackgroundColorProvider() }
    private val lazyBody = lazy { Body() }
    private val lazyRoots = lazy { RootsProvider() }
    private val lazyKotlinVisitor = lazy { KotlinVisitor() }
    private val lazyContrastModeHelper = lazy { ContrastModeHelper() }
    private val lazyDividerElement = lazy { DividerElementView() }
    private val lazyAppScriptsExecutor = lazy { AppScriptsExecutor() }
    private val lazyLocalAppScriptsExecutor = lazy { LocalAppScriptsExecutorProvider() }
    private val lazyConcreteTypeArray = lazy { ConcreteTypeArray() }
    private val lazySourceDescription = lazy { SourceDescriptionBuilder() }

    /**
     * Created eagerly with the object and initialized at the top of initInjection, so lastError
     * returns the same holder before and after setup.
     */
    private val lastErrorHolder: LastErrorHolder = DefaultLastErrorHolder()
    private var filteringResult: FilterResult = DefaultFilterResult

    /**
     * These getters only read the lazies; each object is built on its first read, not when
     * Injection loads.
     */
    val channelFlow: SimpleChannelFlow get() = lazyChannelFlow.value
    val cache: Cache get() = lazyCache.value
    val okHttpClient: OkHttpClient get() = lazyOkHttpClient.value
    val authOkHttpClient: OkHttpClient get() = lazyAuthOkHttpClient.value
    val retrofit: Retrofit get() = lazyRetrofit.value
    val retrofitPrimary: Retrofit get() = lazyRetrofitPrimary.value
    val retrofitTertiary: Retrofit get() = lazyRetrofitTertiary.value
    val lastError: LastErrorHolder get() = lastErrorHolder
    val settingsState: SettingsState get() = lazyMessageService.value
    val participantsService: ParticipantsService get() = lazyParticipantsService.value
    val sessionsService: SessionsService get() = lazySessionsService.value
    val formBody: FormBody get() = lazyFormBody.value
    val participantsRemoteDataSource: ParticipantsRemoteDataSource get() = lazyParticipantsRemote.value
    val participantsLocalDataSource: ParticipantsLocalDataSource get() = lazyParticipantsLocal.value
    val sessionsRemoteDataSource: SessionsRemoteDataSource get() = lazySessionsRemote.value
    val sessionsLocalDataSource: SessionsLocalDataSource get() = lazySessionsLocal.value
    val sessionCheckInRepository: SessionCheckInRepository get() = lazySessionCheckIn.value
    val nativeFormTab: NativeFormTab get() = lazyNativeFormTab.value
    val scrollEnabled: ScrollEnabledState get() = lazyScrollEnabled.value
    val unsupportedOperation: UnsupportedOperationException get() = lazyUnsupportedOperation.value
    val componentManager: ComponentManager get() = lazyComponentManager.value
    val blockBinding: BlockSocialFeedCommentBinding get() = lazyBlockBinding.value
    val contentChangeService: ContentChangeService get() = lazyContentChangeService.value
    val contentUpdateManager: ContentUpdateManager get() = lazyContentUpdateManager.value

    /**
     * Returns a new AuthUserRepository on each call, all wrapping the one shared
     * app.EventRepository, which in turn requires the database.
     */
    fun getAuthUserRepository(): AuthUserRepository = AuthUserRepository(eventRepository())

    /**
     * getDataProxyManager, getCalendarDocument and getRoleDocument each construct a new object per
     * call, so callers share no state through them.
     */
    fun getDataProxyManager(): DataProxyManager = DataProxyManager()

    fun getCalendarDocument(): CalendarDocument = CalendarDocument()

    fun getRoleDocument(): RoleDocument = RoleDocument()

    /** What the content updates left pending. */
    fun getUpdateState(): ContentUpdateManager = contentUpdateManager
    val chooseFocusMode: FocusModeChooser get() = lazyChooseFocusMode.value
    val setOnNavigationItemReselectedListener: NavigationItemReselectedListener get() = lazySetOnNavigationItemReselectedListener.value
    val maxSnippetLength: MaxSnippetLength get() = lazyMaxSnippetLength.value
    val longValueMap: LongValueMap get() = lazyLongValueMap.value
    val localTime: core.ConfigurationManager get() = lazyLocalTime.value
    val criteria: VideoCallCoordinator get() = lazyCriteria.value
    /**
     * Returns the same instance as criteria.
     */
    fun videoCallCoordinator(): VideoCallCoordinator = criteria
    fun pictureInPictureTracker(): common.PictureInPictureManager = common.PictureInPictureManager.getInstance()
    val gcmSenderId: GcmSenderIdProvider get() = lazySetGcmSenderId.value
    val remoteCreator: RemoteCreator get() = lazyRemoteCreator.value
    /**
     * remoteCreator and remoteCreatorWithCache are two separate instances built the same way, so
     * state held by one is not seen through the other.
     */
    val remoteCreatorWithCache: RemoteCreator get() = lazyRemoteCreatorWithCache.value
    val draggable: Draggable get() = lazyDraggable.value
    val pollResult: PollResultProvider get() = lazyPollResult.value
    val notifyViewVisibility: ViewVisibilityNotifier get() = lazyPollHandler.value
    val buttonBackgroundColor: ButtonBackgroundColorProvider get() = lazyButtonBackgroundColor.value
    val body: Body get() = lazyBody.value
    val roots: RootsProvider get() = lazyRoots.value
    val kotlinVisitor: KotlinVisitor get() = lazyKotlinVisitor.value
    val contrastModeHelper: ContrastModeHelper get() = lazyContrastModeHelper.value
    val dividerElement: DividerElementView get() = lazyDividerElement.value
    val appScriptsExecutor: AppScriptsExecutor get() = lazyAppScriptsExecutor.value
    /**
     * Typed as LocalAppScriptsExecutor but built from LocalAppScriptsExecutorProvider, so that
     * class has to implement the interface.
     */
    val localAppScriptsExecutor: LocalAppScriptsExecutor get() = lazyLocalAppScriptsExecutor.value
    val concreteTypeArray: ConcreteTypeArray get() = lazyConcreteTypeArray.value
    val sourceDescription: SourceDescriptionBuilder get() = lazySourceDescription.value

    // Initialized in initInjection
    private lateinit var legalRequirementsManager: LegalRequirementsManagerImpl
    /**
     * Until initInjection assigns the two lateinit managers, their getters,
     * getLegalRequirementsManager and getCachedStoreManager all throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cachedLegalDocumentsStoreManager: CachedLegalDocumentsStoreManager
    val cachedLegalDocumentsStoreManagerValue get() = cachedLegalDocumentsStoreManager
    val legalRequirementsManagerValue get() = legalRequirementsManager
    /**
     * Also lateinit: webDomainValue throws until the last step of initInjection has run.
     */
    private lateinit var webDomain : WebDomain
    val webDomainValue get() = webDomain
    val filteringFinishedResult: FilterResult get() = filteringResult

    /**
     * The steps run in a fixed order: directory cleanup, database password, Room database, legal
     * managers, downloader and holders, then web domain. An exception outside the cleanup's try
     * block stops the later steps and propagates to the caller. Because the FileDownloader step
     * reads okHttpClient, the application instance has to be set first.
     */
    @Throws(IOException::class, GeneralSecurityException::class)
    fun initInjection(context: Context) {
        lastErrorHolder.initialize()
        // Clean up the database folder in the external files directory once
        val encryptedPrefs = openEncryptedPreferences(prefName = dbCleanedKey)
        // The cleanup repeats on later launches until the flag is stored. If the directory is null
        // or deletion throws, the flag stays false and the cleanup is tried again on the next
        // start.
        if (encryptedPrefs.getBoolean(dbCleanedKey, false).not()) {
            val externalFilesDir = context.getExternalFilesDir("db")
            if (externalFilesDir != null) {
                try {
                    deleteDirectory(externalFilesDir)

                    // Set only after deleteDirectory returns, so a deletion that throws partway is
                    // retried on the next start.
                    encryptedPrefs.edit { putBoolean(dbCleanedKey, true) }
                } catch (e: Exception) {
                    // Failures are recorded and startup continues with the database setup.
                    recordException(e)
                }
            }
        }
        val encryptedPreferences = PrireRoDB.getEncryptedPreferences(context)
        // The passphrase must be the same value on every launch, because SQLCipher cannot open the
        // existing file with a different key; clearing these preferences leaves the stored
        // database unreadable.
        var databasePassword = encryptedPreferences.getString("db_password_prefs", "").orEmpty()

        // Reached only when no password has been stored yet, such as on a first launch or after
        // these preferences were cleared.
        if (databasePassword.isEmpty()) {
            PrireRoDB.getEncryptedPreferences(context).edit {
                // Assigned inside the edit block, which core-ktx runs immediately before apply().
                // The Room builder below therefore already sees the new value, even though the
                // write to disk finishes asynchronously.
                databasePassword = PrireRoDB.randomAlphanumeric()
                putString("db_password_prefs", databasePassword)
            }
        }

        // DO NOT CHANGE THE NAME OF THE DATABASE WITHOUT ADDING A MIGRATION!
        database = Room.databaseBuilder(context, PrireRoDB::class.java, "PrireRoDb")
            .addMigrations(
                PrireRoDB.MIGRATION_1_2,
                PrireRoDB.MIGRATION_2_3,
                PrireRoDB.MIGRATION_3_4,
                PrireRoDB.MIGRATION_4_5,
                PrireRoDB.MIGRATION_5_6,
                PrireRoDB.MIGRATION_6_7,
                PrireRoDB.MIGRATION_7_8,
                PrireRoDB.MIGRATION_8_9,
                PrireRoDB.MIGRATION_9_10,
                PrireRoDB.MIGRATION_10_11
            )
            .openHelperFactory(SupportFactory(SQLiteDatabase.getBytes(databasePassword.toCharArray())))
            .build()

        // Built before legalRequirementsManager, which receives it as its cached store.
        cachedLegalDocumentsStoreManager = CachedLegalDocumentsStoreManager()
        legalRequirementsManager = LegalRequirementsManagerImpl(
            cachedStoreManager = cachedLegalDocumentsStoreManager
        )
        // If nothing read okHttpClient earlier, this is its first use, which builds the cache in
        // the application's cacheDir.
        FileDownloader.initialize(context, okHttpClient, appScope)
        // The players of the live stream, video and media screens share this client and scope.
        RepositoryHolder.setup(context, okHttpClient, appScope)
        SessionHolder.setup()
        // webDomain is assigned last, so webDomainValue still throws if any earlier step failed.
        webDomain = WebDomain.getInstance(context)
    }

    @JvmStatic
    fun openEncryptedPreferences(prefName: String): SharedPreferences = core.openEncryptedPreferences(prefName)

    @JvmStatic
    fun KeyAccessSingleton(): KeyAccess = KeyAccessFactory.create(DefaultKeyAccessConfig())

    val appScriptsRepository: common.AppScriptsRepository by lazy { common.AppScriptsRepository() }

    val espressoIdlingResource: common.EspressoIdlingResource by lazy { common.EspressoIdlingResource() }

    /**
     * Receives a lambda rather than the database, so constructing the repository doesn't read
     * requireDatabase; only running the lambda does, and that throws before initInjection.
     */
    private val lazyPrireRoRepository = lazy { core.PrireRoRepository { requireDatabase } }

    /**
     * provideEventRepository, currentSession and prireRoRepository all return this one instance as
     * well.
     */
    @JvmStatic
    fun getPrireRoRepository(): core.PrireRoRepository = lazyPrireRoRepository.value

    @JvmStatic
    fun provideEventRepository(): core.PrireRoRepository = getPrireRoRepository()

    /** The session of the open event: its event and the database that keeps it. */
    @JvmStatic
    fun currentSession(): core.PrireRoRepository = getPrireRoRepository()

    /**
     * Creates its own ApiService proxy from retrofit and reads requireDatabase at once, unlike the
     * repository above, so its first access must come after initInjection.
     */
    private val lazyEventRepository = lazy { app.EventRepository(retrofit.create<ApiService>(), requireDatabase) }

    @JvmStatic
    fun eventRepository(): app.EventRepository = lazyEventRepository.value

    /**
     * provideTrHelper, trHelper and getMetadataManagerDependency all return the helper's
     * getInstance result, and this object keeps no reference to it.
     */
    @JvmStatic
    fun provideTrHelper(): common.TranslationHelper = common.TranslationHelper.getInstance()

    @JvmStatic
    fun trHelper(): common.TranslationHelper = provideTrHelper()

    fun getLegalRequirementsManager(): LegalRequirementsManagerImpl = legalRequirementsManager

    @JvmStatic
    fun getMetadataManagerDependency(): common.TranslationHelper = provideTrHelper()

    /**
     * Returns the base client, not authOkHttpClient.
     */
    @JvmStatic
    fun httpClient(): OkHttpClient = okHttpClient

    /**
     * Looked up from the application instance on each call. The library keeps one broadcaster per
     * process, so this is the same one the content update manager was given.
     */
    @JvmStatic
    fun localBroadcaster(): LocalBroadcastManager = LocalBroadcastManager.getInstance(PrireRoApplication.instance)

    /** The web socket of the event node, which the signals of the app scripts go through. */
    val appWebSocket: app.AppWebSocket by lazy { app.AppWebSocket() }

    /**
     * Wraps the single appWebSocket; connectionManager() returns this manager, and the content
     * update manager is built with it.
     */
    private val lazyWebSocketManager = lazy { core.WebSocketManager(appWebSocket) }

    @JvmStatic
    fun connectionManager(): core.WebSocketManager = lazyWebSocketManager.value

    private val lazyExplorerViewModel = lazy { common.PrireRoExplorerViewModel(getPrireRoRepository()) }

    @JvmStatic
    fun prireRoExplorerViewModel(): common.PrireRoExplorerViewModel = lazyExplorerViewModel.value

    private val lazySaveImageAsHelper = lazy { common.SaveImageAsHelper(PrireRoApplication.instance) }

    @JvmStatic
    fun saveImageAsHelper(): common.SaveImageAsHelper = lazySaveImageAsHelper.value

    @JvmStatic
    fun getPrireRoDB(): PrireRoDB = requireDatabase

    private val lazyDataRepository = lazy { core.EventDataRepository() }

    /** What the data sources load through (SourceLoader). */
    fun getRepository(): core.DataRepository = lazyDataRepository.value

    @JvmStatic
    fun getCachedStoreManager(): CachedLegalDocumentsStoreManager = cachedLegalDocumentsStoreManager

    /**
     * valueReader and paxSafety return the ValueReader and PaxSafety values themselves, with no
     * lazy and no new instance.
     */
    @JvmStatic
    fun valueReader(): common.ValueReader = common.ValueReader

    @JvmStatic
    fun paxSafety(): common.PaxSafety = common.PaxSafety

    private val lazyNetworkService = lazy { NetworkService() }
    private val lazyEventIdProvider = lazy { EventIdProvider() }
    private val lazyThemeProvider = lazy { ThemeProvider() }
    /**
     * Creates its own ApiService proxy, separate from the event repository's. On first access it
     * also builds that repository, which requires the database.
     */
    private val lazyPushRepository = lazy { PushRepository(retrofit.create<ApiService>(), eventRepository()) }

    /** What the event sync sends its requests through. */
    fun getNetworkService(): NetworkService = lazyNetworkService.value
    /**
     * getConfigSource and getColorSource build a new object per call, unlike the lazy-backed
     * getters beside them.
     */
    fun getConfigSource(): ConfigSource = ConfigSource()
    val scopeProvider: ScopeProvider by lazy { ScopeProvider() }
    fun getEventIdProvider(): EventIdProvider = lazyEventIdProvider.value
    fun getThemeProvider(): ThemeProvider = lazyThemeProvider.value
    fun getColorSource(): ColorSource = ColorSource()

    private val lazySyncManager = lazy { EventSyncManager() }

    /** The event sync, whose isSyncing the side menu's sync row shows. */
    fun syncManager(): EventSyncManager = lazySyncManager.value

    /** How the side menu decorates its item rows. */
    fun itemRowDecorator(): app.ItemRowDecorator = app.ItemRowDecorator()

    /** The scope of the work that outlives a screen (push registrations). */
    val applicationScope: CoroutineScope get() = appScope

    /** The push token registrations of this device with its events. */
    fun pushRepository(): PushRepository = lazyPushRepository.value

    private val lazyEventManager = lazy { EventManager() }

    /** The work that waits for an event to become active. */
    fun eventManager(): EventManager = lazyEventManager.value
    /**
     * Returns the same instance as eventManager().
     */
    fun notificationsBridge(): EventManager = eventManager()

    /** What flushing the replications runs: the content updates of the event, read again. */
    @JvmStatic
    fun getReplicationManager(): EventRefresher = EventRefresher.getInstance()

    /** The bus that the in-app notifications go through. */
    fun notifications(): EventBus = EventBus.getInstance(BusChannels.appChannel)

    /**
     * Built with the application instance and kept for the life of the process.
     */
    private val lazyConnectionStateProvider = lazy { common.ConnectionStateProvider(PrireRoApplication.instance) }

    @JvmStatic
    fun connectionStateProvider(): common.ConnectionStateProvider = lazyConnectionStateProvider.value

    @JvmStatic
    fun prireRoRepository(): core.PrireRoRepository = getPrireRoRepository()

    /**
     * The bottom bar and offline data repositories both wrap the single shared repository from
     * getPrireRoRepository.
     */
    private val lazyBottomBarRepository = lazy { common.BottomBarRepository(getPrireRoRepository()) }
    private val lazyOfflineDataRepository = lazy { common.OfflineDataRepository(getPrireRoRepository()) }
    private val lazyBottomBarGlobalController = lazy { common.BottomBarGlobalController() }

    @JvmStatic
    fun bottomBarRepository(): common.BottomBarRepository = lazyBottomBarRepository.value

    @JvmStatic
    fun offlineDataRepository(): common.OfflineDataRepository = lazyOfflineDataRepository.value

    @JvmStatic
    fun bottomBarGlobalController(): common.BottomBarGlobalController = lazyBottomBarGlobalController.value

    /**
     * Given the base client, so it shares that client's cache and connection pool with the other
     * users of okHttpClient.
     */
    private val lazyRequestResponder = lazy { app.InterceptedRequestResponder(okHttpClient) }
    /**
     * A separate EspressoIdlingResource from espressoIdlingResource, so activityItem() and that
     * property do not return the same object.
     */
    private val lazyActivityItem = lazy { common.EspressoIdlingResource() }

    /** Developer input for the web views. */
    val specialInput: Lazy<app.SpecialInput> = lazy { app.SpecialInput() }

    @JvmStatic
    fun requestResponder(): app.InterceptedRequestResponder = lazyRequestResponder.value

    /**
     * postConfig and currentFragment create a new object on every call.
     */
    @JvmStatic
    fun postConfig(): app.PostConfig = app.PostConfig()

    @JvmStatic
    fun currentFragment(): app.CurrentFragment = app.CurrentFragment()

    @JvmStatic
    fun activityItem(): common.EspressoIdlingResource = lazyActivityItem.value
}
