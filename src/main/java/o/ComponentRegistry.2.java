/*
 * Holds a set of public, mutable collaborators that other code reads and assigns directly, with
 * chaining setters for the two observers. The constructor installs a default manager factory, and
 * priority starts at 4.
 */
package o;

import com.bumptech.glide.Glide;

import java.util.Map;

public final class ComponentRegistry {
    
    public java.util.List<Callback<Object>> items;
    public final Map<Class<?>, ClassHandler<?, ?>> handlersByClass = new CompactMap<>();
    public final DhcpConfig.Builder dhcpBuilder = new DhcpConfig.Builder();
    
    public IntakeUrl intakeUrl;
    public Glide.BuiltInFictitiousFunctionClassFactory managerFactory;
    
    public Observer printStackTraceObserver;
    public RotationSetter rotationSetter;
    
    public DashboardTab.Factory tabFactory;
    public Filter.Builder filterBuilder;
    public IconSizeProvider iconSizeProvider;

    
    public NetworkHead networkHead;
    
    public LongTaskDevice longTaskDevice;
    public Observer effectObserver;
    
    public boolean scheduled;
    
    public Observer connectivityObserver;
    public int priority = 4;
    
    public BookmarkEvent bookmarkMouseUpEvent;

    public ComponentRegistry() {
        // This default factory builds a new KeyManager on each effectTypeIsVoIP() call; callers
        // may replace managerFactory afterwards.
        managerFactory = new Glide.BuiltInFictitiousFunctionClassFactory() {
            @Override
            public final KeyManager effectTypeIsVoIP() {
                return new KeyManager();
            }
        };
    }

    /**
     * Returns this so setter calls can be chained.
     */
    public final ComponentRegistry setPrintStackTraceObserver(Observer printStackTraceObserver) {
        this.printStackTraceObserver = printStackTraceObserver;
        return this;
    }

    public final ComponentRegistry setConnectivityObserver(Observer connectivityObserver) {
        this.connectivityObserver = connectivityObserver;
        return this;
    }

    public static final class Hidden {
        /**
         * The private constructor means Hidden cannot be created outside this class.
         */
        private Hidden() {
        
        }
    }
    public static final class Tag {
        /**
         * The constructor is package-private, so only code in package o can create a Tag.
         */
        Tag() {
        
        }
    }
    public static final class Options {
    
    }
}
