package o

object SettingsStateProvider : () -> SettingsState {
    override fun invoke(): SettingsState {
        // The settings service is created here from Retrofit, not fetched from Injection.
        val retrofit = Injection.retrofit
        val settingsService = retrofit.create(SettingsService::class.java)
        val getDatabase = Injection.getDatabase()
        return SettingsState(settingsService, getDatabase)
    }
}
