/*
 * Controls system bar visibility, the soft keyboard and a light status bar setting for a window,
 * choosing one implementation by SDK level at construction. The public show, hide and
 * setLightStatusBar calls forward to that implementation. From API 30 it drives the window's
 * WindowInsetsController. From API 20 to 29 it toggles decor-view system UI visibility bits and
 * window flags and calls InputMethodManager directly. Below 20 every call does nothing.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

public final class SystemUiController {
    private final Impl impl;

    /**
     * The view argument reaches only the pre-30 variants, which use it when showing the keyboard.
     */
    public SystemUiController(Window window, View view) {
        if (Build.VERSION.SDK_INT >= 30) {
            this.impl = new Api30Impl(window, this);
        } else if (Build.VERSION.SDK_INT >= 26) {
            this.impl = new Api26Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.impl = new Api23Impl(window, view);
        } else if (Build.VERSION.SDK_INT >= 20) {
            // On API 20 to 22 setLightStatusBar falls to Impl's empty method, because BaseImpl
            // does not override it.
            this.impl = new BaseImpl(window, view);
        } else {
            this.impl = new Impl();
        }
    }

    /**
     * Built this way, Api30Impl has no window, so show skips the window check and
     * setLightStatusBar changes only the controller's appearance.
     */
    @Deprecated
    private SystemUiController(WindowInsetsController windowInsetsController) {
        this.impl = new Api30Impl(windowInsetsController, this);
    }

    @Deprecated
    public static SystemUiController of(WindowInsetsController windowInsetsController) {
        return new SystemUiController(windowInsetsController);
    }

    /**
     * types is a bitmask; each implementation decides which bits it acts on.
     */
    public final void show(int types) {
        this.impl.show(types);
    }

    public final void hide(int types) {
        this.impl.hide(types);
    }

    public final void setLightStatusBar(boolean light) {
        this.impl.setLightStatusBar(light);
    }

    /**
     * Declares only a constructor, so API 26 to 29 behave exactly like Api23Impl.
     */
    static class Api26Impl extends Api23Impl {
        Api26Impl(Window window, View view) {
            super(window, view);
        }
    }

    static class Api23Impl extends BaseImpl {
        Api23Impl(Window window, View view) {
            super(window, view);
        }

        @Override
        public void setLightStatusBar(boolean light) {
            // Turning light on clears window flag 67108864, adds the top-bit window flag, then ORs
            // 8192 into the visibility bits; turning it off clears only 8192 and leaves both
            // window flags as set.
            if (light) {
                clearWindowFlags(67108864);
                addWindowFlags(Integer.MIN_VALUE);
                setSystemUiFlags(8192);
                return;
            }
            clearSystemUiFlags(8192);
        }
    }

    static class Api30Impl extends Impl {
        protected Window window;
        private final ListenerMap<Object, WindowInsetsController.OnControllableInsetsChangedListener> listenerHolder = new ListenerMap<>();
        final WindowInsetsController controller;
        final SystemUiController outer;

        Api30Impl(WindowInsetsController windowInsetsController, SystemUiController systemUiController) {
            this.controller = windowInsetsController;
            this.outer = systemUiController;
        }

        /**
         * Delegates with the window's own insets controller, then keeps the window so the
         * decor-view steps in setLightStatusBar also run.
         */
        Api30Impl(Window window, SystemUiController systemUiController) {
            this(window.getInsetsController(), systemUiController);
            this.window = window;
        }

        @Override
        void show(int types) {
            if (!(this.window == null || (types & 8) == 0 || Build.VERSION.SDK_INT >= 32)) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.window.getContext().getSystemService("input_method");
                inputMethodManager.isActive();
            }
            this.controller.show(types);
        }

        @Override
        void hide(int types) {
            this.controller.hide(types);
        }

        @Override
        public void setLightStatusBar(boolean light) {
            // With a window, also ORs 8192 into the decor view's visibility bits, the same bit
            // Api23Impl uses, before setting appearance bit 8 through the controller with mask 8.
            if (light) {
                if (this.window != null) {
                    addWindowFlags(8192);
                }
                this.controller.setSystemBarsAppearance(8, 8);
            } else {
                if (this.window != null) {
                    clearSystemUiFlags(8192);
                }
                // With mask 8 and appearance 0, only bit 8 is cleared and other appearance bits
                // keep their values.
                this.controller.setSystemBarsAppearance(0, 8);
            }
        }

        /**
         * Api30Impl extends Impl, not BaseImpl, so it carries its own decor-view helpers; both
         * need a non-null window, which setLightStatusBar checks before calling them.
         */
        protected void clearSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
        }

        /**
         * Despite its name, this ORs into the decor view's system UI visibility; no window flags
         * are touched.
         */
        protected void addWindowFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }
    }

    /**
     * Its empty methods make it the no-op variant below API 20 and the fallback for anything a
     * subclass does not override.
     */
    static class Impl {
        Impl() {
        }

        void show(int types) {
        }

        void hide(int types) {
        }

        public void setLightStatusBar(boolean light) {
        }
    }

    static class BaseImpl extends Impl {
        protected final Window window;
        private final View view;

        BaseImpl(Window window, View view) {
            this.window = window;
            this.view = view;
        }

        @Override
        void show(int types) {
            // Visits the nine single bits 1, 2, 4 up to 256, so types 9 calls showForFlag(1) then
            // showForFlag(8); higher bits are ignored.
            for (int type = 1; type <= 256; type <<= 1) {
                if ((types & type) != 0) {
                    showForFlag(type);
                }
            }
        }

        private void showForFlag(int type) {
            // Only bits 1, 2 and 8 have effects; type 1 clears both a visibility bit and a window
            // flag.
            if (type == 1) {
                clearSystemUiFlags(4);
                clearWindowFlags(1024);
            } else if (type == 2) {
                clearSystemUiFlags(2);
            } else if (type == 8) {
                // An editable view takes focus itself; otherwise the window's focused view is
                // used, and failing that the content view.
                View target = this.view;
                if (target.isInEditMode() || target.onCheckIsTextEditor()) {
                    target.requestFocus();
                } else {
                    target = this.window.getCurrentFocus();
                }
                if (target == null) {
                    target = this.window.findViewById(android.R.id.content);
                }
                // The keyboard request is posted to the target's queue and skipped if the target
                // lacks window focus; focused exists because the lambda needs a variable that is
                // not reassigned.
                if (target != null && target.hasWindowFocus()) {
                    View focused = target;
                    focused.post(() -> ((InputMethodManager) focused.getContext().getSystemService("input_method")).showSoftInput(focused, 0));
                }
            }
        }

        @Override
        void hide(int types) {
            for (int type = 1; type <= 256; type <<= 1) {
                if ((types & type) != 0) {
                    hideForFlag(type);
                }
            }
        }

        /**
         * Hiding mirrors showing only in part: type 1 sets visibility bit 4 but leaves window flag
         * 1024 alone, and type 8 hides the keyboard for the decor view's window token.
         */
        private void hideForFlag(int type) {
            if (type == 1) {
                setSystemUiFlags(4);
            } else if (type == 2) {
                setSystemUiFlags(2);
            } else if (type == 8) {
                ((InputMethodManager) this.window.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.window.getDecorView().getWindowToken(), 0);
            }
        }

        protected void setSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(flags | decorView.getSystemUiVisibility());
        }

        /**
         * Clears just the given bits, e.g. visibility 6 with flags 4 gives 6 & ~4 = 2.
         */
        protected void clearSystemUiFlags(int flags) {
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(~flags & decorView.getSystemUiVisibility());
        }

        protected void addWindowFlags(int flags) {
            this.window.addFlags(flags);
        }

        protected void clearWindowFlags(int flags) {
            this.window.clearFlags(flags);
        }
    }
}
