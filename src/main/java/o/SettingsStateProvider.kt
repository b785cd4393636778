package o

object SettingsStateProvider : () -> SettingsState {
    override fun invoke(): SettingsState {
        // The settings service is created here from Retrofit, not fetched from ServiceLocator.
        val retrofit = ServiceLocator.getRetrofit()
        val settingsService = retrofit.create(SettingsService::class.java)
        val getDatabase = ServiceLocator.getDatabase()
        return SettingsState(settingsService, getDatabase)
    }
}
