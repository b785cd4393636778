package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

public final class LockPresenter implements LockContract.Presenter {
    /**
     * These services are looked up once per presenter, during field initialisation.
     */
    Translator strings = AppServices.translator();
    CallDispatcher helper = CallDispatcher.getInstance();
    LockRepository lockRepository = LockRepository.provider.get();
    LockHost host;
    LockContract.View view;

    public LockPresenter(LockHost host, LockContract.View view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void show() {
        final LockPresenter self = this;
        // The views are filled only when the host hands over the properties; title and subtitle
        // keys come from them, and the hint keys are fixed.
        this.host.withProperties(new LockHost.PropertiesCallback() {
            @Override
            public final void onProperties(LockProperties lockProperties) {
                self.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                self.view.showTitleText(self.strings.translate(lockProperties.getLockTitle()));
                self.view.showSubtitleText(self.strings.translate(lockProperties.getLockSubtitle()));
                self.view.showPasswordHint(self.strings.translate("app_lock.label.password"));
                self.view.showPasswordConfirmHint(self.strings.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void validate(String password, String confirm) {
        // Validation also waits on the host's properties, because the minimum length comes from
        // them.
        this.host.withProperties(new LockPresenter$ValidationCallback(this, password, confirm));
    }
}
