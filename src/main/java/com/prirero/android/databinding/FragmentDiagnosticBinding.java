/*
 * Gives typed access to the views of the diagnostics layout, whose root is a ScrollView. An
 * instance is built either by inflating that layout or by wrapping a root that is already
 * inflated. Both inflate overloads inflate without attaching, optionally add the root to the
 * parent themselves, and then hand the root to bind. bind looks up each required view by resource
 * id in a fixed order and stops at the first one it cannot find, throwing a NullPointerException
 * that names that resource. If every view is found, bind passes them all to the private
 * constructor. Every field is final, so the set of views is fixed once the object exists.
 */
package com.prirero.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ey.eyvirtualevents.R;
import androidx.appcompat.widget.SwitchCompat;


/**
 * Immutable holder of the diagnostics screen's views; it can only be created through bind, which
 * both inflate overloads end in. A caller keeps one instance per inflated layout and reads the
 * public fields directly instead of calling findViewById again.
 */
public final class FragmentDiagnosticBinding {
  /**
   * The layout root as given to bind, kept private and exposed only through getRoot; it is the
   * very same object as diagnosticScroller.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * One of eight SwitchCompat fields (activateDsOverride, adminModeButton, appLockSwitch,
   * appLogsSwitch, dbLogsSwitch, debugInProduction, httpServerBtn, showScanButton); the type comes
   * from the layout, not from the name, so adminModeButton, httpServerBtn and showScanButton are
   * switches too.
   */
  @NonNull
  public final SwitchCompat activateDsOverride;

  @NonNull
  public final SwitchCompat adminModeButton;

  @NonNull
  public final TextView appBranch;

  @NonNull
  public final TextView appBranding;

  @NonNull
  public final TextView appBrandingLabel;

  @NonNull
  public final TextView appBuildDate;

  @NonNull
  public final TextView appCommit;

  /**
   * One of eight LinearLayout fields: app, console, ds, events list, node, notice, replication and
   * service containers. Each is found by its own id and required to exist like any leaf view.
   */
  @NonNull
  public final LinearLayout appContainer;

  @NonNull
  public final TextView appIdentifier;

  @NonNull
  public final TextView appIdentifierLabel;

  @NonNull
  public final TextView appLabel;

  @NonNull
  public final SwitchCompat appLockSwitch;

  @NonNull
  public final SwitchCompat appLogsSwitch;

  @NonNull
  public final TextView appVersion;

  /**
   * Field names follow the ids: underscores are dropped and the next letter is capitalised, so
   * app_branch gives appBranch while appbranch_label gives appbranchLabel; both fields exist side
   * by side and refer to different views.
   */
  @NonNull
  public final TextView appbranchLabel;

  @NonNull
  public final TextView appcommitLabel;

  @NonNull
  public final TextView appversionLabel;

  @NonNull
  public final TextView buildDateLabel;

  @NonNull
  public final LinearLayout consoleContainer;

  @NonNull
  public final TextView databaseLabel;

  @NonNull
  public final SwitchCompat dbLogsSwitch;

  @NonNull
  public final TextView dbversion;

  @NonNull
  public final TextView dbversionLabel;

  @NonNull
  public final SwitchCompat debugInProduction;

  @NonNull
  public final TextView deviceStatus;

  /**
   * Not looked up by id: bind casts the root itself, so this and getRoot() return the same
   * ScrollView instance.
   */
  @NonNull
  public final ScrollView diagnosticScroller;

  @NonNull
  public final LinearLayout dsContainer;

  @NonNull
  public final TextView dsLabel;

  @NonNull
  public final TextView dsUrl;

  @NonNull
  public final TextView dsUrlLabel;

  /**
   * Despite its name this is a TextView, so it holds text rather than an adapter; the only list
   * widget in the binding is noticesList.
   */
  @NonNull
  public final TextView eventsList;

  @NonNull
  public final LinearLayout eventsListContainer;

  @NonNull
  public final TextView eventsListLabel;

  @NonNull
  public final TextView flushreplications;

  @NonNull
  public final TextView flushwebviews;

  @NonNull
  public final TextView globaldownstream;

  @NonNull
  public final TextView globaldownstreamLabel;

  @NonNull
  public final SwitchCompat httpServerBtn;

  @NonNull
  public final TextView httpServerLabel;

  @NonNull
  public final TextView httpServerUrl;

  @NonNull
  public final TextView httpServerUrlLabel;

  @NonNull
  public final TextView logsLabel;

  @NonNull
  public final LinearLayout nodeContainer;

  @NonNull
  public final TextView nodeLabel;

  @NonNull
  public final TextView nodeurl;

  @NonNull
  public final TextView nodeurlLabel;

  @NonNull
  public final TextView nodeversion;

  @NonNull
  public final TextView nodeversionLabel;

  @NonNull
  public final LinearLayout noticeContainer;

  @NonNull
  public final TextView noticeLabel;

  /**
   * The only ListView here; unlike the TextView fields it is meant to be filled through an
   * adapter.
   */
  @NonNull
  public final ListView noticesList;

  @NonNull
  public final TextView onDemand;

  @NonNull
  public final TextView onDemandLabel;

  @NonNull
  public final TextView openSettings;

  @NonNull
  public final TextView personaldownstream;

  @NonNull
  public final TextView personaldownstreamLabel;

  /**
   * The only ImageButton in the binding; every other clickable-looking entry such as openSettings,
   * reloadNotices, flushreplications or flushwebviews is typed as a TextView.
   */
  @NonNull
  public final ImageButton reloadLatestDevApp;

  @NonNull
  public final TextView reloadNotices;

  @NonNull
  public final LinearLayout replicationContainer;

  @NonNull
  public final TextView replicationInterval;

  @NonNull
  public final TextView replicationIntervalLabel;

  @NonNull
  public final TextView replicationText;

  @NonNull
  public final TextView replicationType;

  @NonNull
  public final TextView replicationTypeLabel;

  @NonNull
  public final LinearLayout serviceContainer;

  @NonNull
  public final TextView serviceLabel;

  @NonNull
  public final SwitchCompat showScanButton;

  @NonNull
  public final TextView syncStream;

  @NonNull
  public final TextView syncStreamLabel;

  @NonNull
  public final TextView tgvGlobal;

  @NonNull
  public final TextView upstream;

  @NonNull
  public final TextView upstreamLabel;

  /**
   * Performs no null checks of its own; bind has already proven every argument non-null before
   * calling. Being private, it is reachable only from bind inside this class.
   */
  private FragmentDiagnosticBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat activateDsOverride, @NonNull SwitchCompat adminModeButton,
      @NonNull TextView appBranch, @NonNull TextView appBranding,
      @NonNull TextView appBrandingLabel, @NonNull TextView appBuildDate,
      @NonNull TextView appCommit, @NonNull LinearLayout appContainer,
      @NonNull TextView appIdentifier, @NonNull TextView appIdentifierLabel,
      @NonNull TextView appLabel, @NonNull SwitchCompat appLockSwitch,
      @NonNull SwitchCompat appLogsSwitch, @NonNull TextView appVersion,
      @NonNull TextView appbranchLabel, @NonNull TextView appcommitLabel,
      @NonNull TextView appversionLabel, @NonNull TextView buildDateLabel,
      @NonNull LinearLayout consoleContainer, @NonNull TextView databaseLabel,
      @NonNull SwitchCompat dbLogsSwitch, @NonNull TextView dbversion,
      @NonNull TextView dbversionLabel, @NonNull SwitchCompat debugInProduction,
      @NonNull TextView deviceStatus, @NonNull ScrollView diagnosticScroller,
      @NonNull LinearLayout dsContainer, @NonNull TextView dsLabel, @NonNull TextView dsUrl,
      @NonNull TextView dsUrlLabel, @NonNull TextView eventsList,
      @NonNull LinearLayout eventsListContainer, @NonNull TextView eventsListLabel,
      @NonNull TextView flushreplications, @NonNull TextView flushwebviews,
      @NonNull TextView globaldownstream, @NonNull TextView globaldownstreamLabel,
      @NonNull SwitchCompat httpServerBtn, @NonNull TextView httpServerLabel,
      @NonNull TextView httpServerUrl, @NonNull TextView httpServerUrlLabel,
      @NonNull TextView logsLabel, @NonNull LinearLayout nodeContainer,
      @NonNull TextView nodeLabel, @NonNull TextView nodeurl, @NonNull TextView nodeurlLabel,
      @NonNull TextView nodeversion, @NonNull TextView nodeversionLabel,
      @NonNull LinearLayout noticeContainer, @NonNull TextView noticeLabel,
      @NonNull ListView noticesList, @NonNull TextView onDemand, @NonNull TextView onDemandLabel,
      @NonNull TextView openSettings, @NonNull TextView personaldownstream,
      @NonNull TextView personaldownstreamLabel, @NonNull ImageButton reloadLatestDevApp,
      @NonNull TextView reloadNotices, @NonNull LinearLayout replicationContainer,
      @NonNull TextView replicationInterval, @NonNull TextView replicationIntervalLabel,
      @NonNull TextView replicationText, @NonNull TextView replicationType,
      @NonNull TextView replicationTypeLabel, @NonNull LinearLayout serviceContainer,
      @NonNull TextView serviceLabel, @NonNull SwitchCompat showScanButton,
      @NonNull TextView syncStream, @NonNull TextView syncStreamLabel, @NonNull TextView tgvGlobal,
      @NonNull TextView upstream, @NonNull TextView upstreamLabel) {
    // Each parameter goes to the field of the same name. Many parameters share a type, so swapping
    // two TextView arguments in the call in bind would still compile; that call must keep this
    // exact order.
    this.rootView = rootView;
    this.activateDsOverride = activateDsOverride;
    this.adminModeButton = adminModeButton;
    this.appBranch = appBranch;
    this.appBranding = appBranding;
    this.appBrandingLabel = appBrandingLabel;
    this.appBuildDate = appBuildDate;
    this.appCommit = appCommit;
    this.appContainer = appContainer;
    this.appIdentifier = appIdentifier;
    this.appIdentifierLabel = appIdentifierLabel;
    this.appLabel = appLabel;
    this.appLockSwitch = appLockSwitch;
    this.appLogsSwitch = appLogsSwitch;
    this.appVersion = appVersion;
    this.appbranchLabel = appbranchLabel;
    this.appcommitLabel = appcommitLabel;
    this.appversionLabel = appversionLabel;
    this.buildDateLabel = buildDateLabel;
    this.consoleContainer = consoleContainer;
    this.databaseLabel = databaseLabel;
    this.dbLogsSwitch = dbLogsSwitch;
    this.dbversion = dbversion;
    this.dbversionLabel = dbversionLabel;
    this.debugInProduction = debugInProduction;
    this.deviceStatus = deviceStatus;
    this.diagnosticScroller = diagnosticScroller;
    this.dsContainer = dsContainer;
    this.dsLabel = dsLabel;
    this.dsUrl = dsUrl;
    this.dsUrlLabel = dsUrlLabel;
    this.eventsList = eventsList;
    this.eventsListContainer = eventsListContainer;
    this.eventsListLabel = eventsListLabel;
    this.flushreplications = flushreplications;
    this.flushwebviews = flushwebviews;
    this.globaldownstream = globaldownstream;
    this.globaldownstreamLabel = globaldownstreamLabel;
    this.httpServerBtn = httpServerBtn;
    this.httpServerLabel = httpServerLabel;
    this.httpServerUrl = httpServerUrl;
    this.httpServerUrlLabel = httpServerUrlLabel;
    this.logsLabel = logsLabel;
    this.nodeContainer = nodeContainer;
    this.nodeLabel = nodeLabel;
    this.nodeurl = nodeurl;
    this.nodeurlLabel = nodeurlLabel;
    this.nodeversion = nodeversion;
    this.nodeversionLabel = nodeversionLabel;
    this.noticeContainer = noticeContainer;
    this.noticeLabel = noticeLabel;
    this.noticesList = noticesList;
    this.onDemand = onDemand;
    this.onDemandLabel = onDemandLabel;
    this.openSettings = openSettings;
    this.personaldownstream = personaldownstream;
    this.personaldownstreamLabel = personaldownstreamLabel;
    this.reloadLatestDevApp = reloadLatestDevApp;
    this.reloadNotices = reloadNotices;
    this.replicationContainer = replicationContainer;
    this.replicationInterval = replicationInterval;
    this.replicationIntervalLabel = replicationIntervalLabel;
    this.replicationText = replicationText;
    this.replicationType = replicationType;
    this.replicationTypeLabel = replicationTypeLabel;
    this.serviceContainer = serviceContainer;
    this.serviceLabel = serviceLabel;
    this.showScanButton = showScanButton;
    this.syncStream = syncStream;
    this.syncStreamLabel = syncStreamLabel;
    this.tgvGlobal = tgvGlobal;
    this.upstream = upstream;
    // Last assignment; once the constructor returns, no field can change.
    this.upstreamLabel = upstreamLabel;
  }

  /**
   * The caller attaches or returns this view to show the screen; it is the object that was passed
   * to bind.
   */
  @NonNull
  public ScrollView getRoot() {
    // No lookup happens here; the root was fixed at construction.
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching. With no parent, the
   * inflater has no ViewGroup to build layout params from, so the root's layout_ attributes from
   * the XML are not applied.
   */
  @NonNull
  public static FragmentDiagnosticBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false here keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_diagnostic and binds it; parent may be null only when attachToParent is
   * false.
   */
  @NonNull
  public static FragmentDiagnosticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so parent is used only to build the root's
    // layout params. This way the returned View is the layout root itself and not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_diagnostic, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // before bind ever runs.
    if (attachToParent) {
      // The root is added at the end of parent's children, before any of its views have been
      // looked up.
      parent.addView(root);
    }
    // A layout that lacks a required id still fails here, after the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Builds a binding around an already inflated root, which must be a ScrollView and contain every
   * required id. Each id is searched in the root's subtree; the first absent one ends the search
   * with an exception and no binding is returned.
   */
  @NonNull
  public static FragmentDiagnosticBinding bind(@NonNull View rootView) {
    // Looks up every required view in turn; the first missing one is reported by its id.
    int id;
    // Every break missingId jumps past the return at the end of this block to the exception code
    // below. So that code runs only when a lookup found nothing, and id then still holds that
    // failed id.
    missingId: {
      // id is set before each lookup so that after a break it names the view just searched for.
      // The order of these lookups decides which view is reported: if both activate_ds_override
      // and upstream_label are absent, the message names activate_ds_override.
      id = R.id.activate_ds_override;
      // findViewById searches the root and its descendants and returns the first match. If the
      // view found has another type than SwitchCompat, the assignment throws ClassCastException
      // instead of the missing-view message.
      SwitchCompat activateDsOverride = rootView.findViewById(id);
      // A null result means no view in the subtree carries this id.
      if (activateDsOverride == null) {
        break missingId;
      }

      id = R.id.admin_mode_button;
      SwitchCompat adminModeButton = rootView.findViewById(id);
      if (adminModeButton == null) {
        break missingId;
      }

      id = R.id.app_branch;
      TextView appBranch = rootView.findViewById(id);
      if (appBranch == null) {
        break missingId;
      }

      id = R.id.app_branding;
      TextView appBranding = rootView.findViewById(id);
      if (appBranding == null) {
        break missingId;
      }

      id = R.id.app_branding_label;
      TextView appBrandingLabel = rootView.findViewById(id);
      if (appBrandingLabel == null) {
        break missingId;
      }

      id = R.id.app_build_date;
      TextView appBuildDate = rootView.findViewById(id);
      if (appBuildDate == null) {
        break missingId;
      }

      id = R.id.app_commit;
      TextView appCommit = rootView.findViewById(id);
      if (appCommit == null) {
        break missingId;
      }

      id = R.id.app_container;
      LinearLayout appContainer = rootView.findViewById(id);
      if (appContainer == null) {
        break missingId;
      }

      id = R.id.app_identifier;
      TextView appIdentifier = rootView.findViewById(id);
      if (appIdentifier == null) {
        break missingId;
      }

      id = R.id.app_identifier_label;
      TextView appIdentifierLabel = rootView.findViewById(id);
      if (appIdentifierLabel == null) {
        break missingId;
      }

      id = R.id.app_label;
      TextView appLabel = rootView.findViewById(id);
      if (appLabel == null) {
        break missingId;
      }

      id = R.id.app_lock_switch;
      SwitchCompat appLockSwitch = rootView.findViewById(id);
      if (appLockSwitch == null) {
        break missingId;
      }

      id = R.id.app_logs_switch;
      SwitchCompat appLogsSwitch = rootView.findViewById(id);
      if (appLogsSwitch == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.appbranch_label;
      TextView appbranchLabel = rootView.findViewById(id);
      if (appbranchLabel == null) {
        break missingId;
      }

      id = R.id.appcommit_label;
      TextView appcommitLabel = rootView.findViewById(id);
      if (appcommitLabel == null) {
        break missingId;
      }

      id = R.id.appversion_label;
      TextView appversionLabel = rootView.findViewById(id);
      if (appversionLabel == null) {
        break missingId;
      }

      id = R.id.build_date_label;
      TextView buildDateLabel = rootView.findViewById(id);
      if (buildDateLabel == null) {
        break missingId;
      }

      id = R.id.console_container;
      LinearLayout consoleContainer = rootView.findViewById(id);
      if (consoleContainer == null) {
        break missingId;
      }

      id = R.id.database_label;
      TextView databaseLabel = rootView.findViewById(id);
      if (databaseLabel == null) {
        break missingId;
      }

      id = R.id.db_logs_switch;
      SwitchCompat dbLogsSwitch = rootView.findViewById(id);
      if (dbLogsSwitch == null) {
        break missingId;
      }

      id = R.id.dbversion;
      TextView dbversion = rootView.findViewById(id);
      if (dbversion == null) {
        break missingId;
      }

      id = R.id.dbversion_label;
      TextView dbversionLabel = rootView.findViewById(id);
      if (dbversionLabel == null) {
        break missingId;
      }

      id = R.id.debug_in_production;
      SwitchCompat debugInProduction = rootView.findViewById(id);
      if (debugInProduction == null) {
        break missingId;
      }

      id = R.id.device_status;
      TextView deviceStatus = rootView.findViewById(id);
      if (deviceStatus == null) {
        break missingId;
      }

      // Casts the root instead of searching by id, so no missing-id report is possible here. A
      // root that is not a ScrollView but contains the 24 views checked above throws
      // ClassCastException at this point; one that lacks an earlier view reports that view first.
      ScrollView diagnosticScroller = (ScrollView) rootView;

      // Lookups resume after the cast. A failure from here on still reports the id set just before
      // it.
      id = R.id.ds_container;
      LinearLayout dsContainer = rootView.findViewById(id);
      if (dsContainer == null) {
        break missingId;
      }

      id = R.id.ds_label;
      TextView dsLabel = rootView.findViewById(id);
      if (dsLabel == null) {
        break missingId;
      }

      id = R.id.ds_url;
      TextView dsUrl = rootView.findViewById(id);
      if (dsUrl == null) {
        break missingId;
      }

      id = R.id.ds_url_label;
      TextView dsUrlLabel = rootView.findViewById(id);
      if (dsUrlLabel == null) {
        break missingId;
      }

      id = R.id.events_list;
      TextView eventsList = rootView.findViewById(id);
      if (eventsList == null) {
        break missingId;
      }

      id = R.id.events_list_container;
      LinearLayout eventsListContainer = rootView.findViewById(id);
      if (eventsListContainer == null) {
        break missingId;
      }

      id = R.id.events_list_label;
      TextView eventsListLabel = rootView.findViewById(id);
      if (eventsListLabel == null) {
        break missingId;
      }

      id = R.id.flushreplications;
      TextView flushreplications = rootView.findViewById(id);
      if (flushreplications == null) {
        break missingId;
      }

      id = R.id.flushwebviews;
      TextView flushwebviews = rootView.findViewById(id);
      if (flushwebviews == null) {
        break missingId;
      }

      id = R.id.globaldownstream;
      TextView globaldownstream = rootView.findViewById(id);
      if (globaldownstream == null) {
        break missingId;
      }

      id = R.id.globaldownstream_label;
      TextView globaldownstreamLabel = rootView.findViewById(id);
      if (globaldownstreamLabel == null) {
        break missingId;
      }

      id = R.id.http_server_btn;
      SwitchCompat httpServerBtn = rootView.findViewById(id);
      if (httpServerBtn == null) {
        break missingId;
      }

      id = R.id.http_server_label;
      TextView httpServerLabel = rootView.findViewById(id);
      if (httpServerLabel == null) {
        break missingId;
      }

      id = R.id.http_server_url;
      TextView httpServerUrl = rootView.findViewById(id);
      if (httpServerUrl == null) {
        break missingId;
      }

      id = R.id.http_server_url_label;
      TextView httpServerUrlLabel = rootView.findViewById(id);
      if (httpServerUrlLabel == null) {
        break missingId;
      }

      id = R.id.logs_label;
      TextView logsLabel = rootView.findViewById(id);
      if (logsLabel == null) {
        break missingId;
      }

      id = R.id.node_container;
      LinearLayout nodeContainer = rootView.findViewById(id);
      if (nodeContainer == null) {
        break missingId;
      }

      id = R.id.node_label;
      TextView nodeLabel = rootView.findViewById(id);
      if (nodeLabel == null) {
        break missingId;
      }

      id = R.id.nodeurl;
      TextView nodeurl = rootView.findViewById(id);
      if (nodeurl == null) {
        break missingId;
      }

      id = R.id.nodeurl_label;
      TextView nodeurlLabel = rootView.findViewById(id);
      if (nodeurlLabel == null) {
        break missingId;
      }

      id = R.id.nodeversion;
      TextView nodeversion = rootView.findViewById(id);
      if (nodeversion == null) {
        break missingId;
      }

      id = R.id.nodeversion_label;
      TextView nodeversionLabel = rootView.findViewById(id);
      if (nodeversionLabel == null) {
        break missingId;
      }

      id = R.id.notice_container;
      LinearLayout noticeContainer = rootView.findViewById(id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.notice_label;
      TextView noticeLabel = rootView.findViewById(id);
      if (noticeLabel == null) {
        break missingId;
      }

      id = R.id.notices_list;
      ListView noticesList = rootView.findViewById(id);
      if (noticesList == null) {
        break missingId;
      }

      id = R.id.on_demand;
      TextView onDemand = rootView.findViewById(id);
      if (onDemand == null) {
        break missingId;
      }

      id = R.id.on_demand_label;
      TextView onDemandLabel = rootView.findViewById(id);
      if (onDemandLabel == null) {
        break missingId;
      }

      id = R.id.open_settings;
      TextView openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.personaldownstream;
      TextView personaldownstream = rootView.findViewById(id);
      if (personaldownstream == null) {
        break missingId;
      }

      id = R.id.personaldownstream_label;
      TextView personaldownstreamLabel = rootView.findViewById(id);
      if (personaldownstreamLabel == null) {
        break missingId;
      }

      id = R.id.reload_latest_dev_app;
      ImageButton reloadLatestDevApp = rootView.findViewById(id);
      if (reloadLatestDevApp == null) {
        break missingId;
      }

      id = R.id.reload_notices;
      TextView reloadNotices = rootView.findViewById(id);
      if (reloadNotices == null) {
        break missingId;
      }

      id = R.id.replication_container;
      LinearLayout replicationContainer = rootView.findViewById(id);
      if (replicationContainer == null) {
        break missingId;
      }

      id = R.id.replication_interval;
      TextView replicationInterval = rootView.findViewById(id);
      if (replicationInterval == null) {
        break missingId;
      }

      id = R.id.replication_interval_label;
      TextView replicationIntervalLabel = rootView.findViewById(id);
      if (replicationIntervalLabel == null) {
        break missingId;
      }

      id = R.id.replication_text;
      TextView replicationText = rootView.findViewById(id);
      if (replicationText == null) {
        break missingId;
      }

      id = R.id.replication_type;
      TextView replicationType = rootView.findViewById(id);
      if (replicationType == null) {
        break missingId;
      }

      id = R.id.replication_type_label;
      TextView replicationTypeLabel = rootView.findViewById(id);
      if (replicationTypeLabel == null) {
        break missingId;
      }

      id = R.id.service_container;
      LinearLayout serviceContainer = rootView.findViewById(id);
      if (serviceContainer == null) {
        break missingId;
      }

      id = R.id.service_label;
      TextView serviceLabel = rootView.findViewById(id);
      if (serviceLabel == null) {
        break missingId;
      }

      id = R.id.show_scan_button;
      SwitchCompat showScanButton = rootView.findViewById(id);
      if (showScanButton == null) {
        break missingId;
      }

      id = R.id.sync_stream;
      TextView syncStream = rootView.findViewById(id);
      if (syncStream == null) {
        break missingId;
      }

      id = R.id.sync_stream_label;
      TextView syncStreamLabel = rootView.findViewById(id);
      if (syncStreamLabel == null) {
        break missingId;
      }

      id = R.id.tgv_global;
      TextView tgvGlobal = rootView.findViewById(id);
      if (tgvGlobal == null) {
        break missingId;
      }

      id = R.id.upstream;
      TextView upstream = rootView.findViewById(id);
      if (upstream == null) {
        break missingId;
      }

      // Last required lookup; only if it succeeds does control reach the return below.
      id = R.id.upstream_label;
      TextView upstreamLabel = rootView.findViewById(id);
      if (upstreamLabel == null) {
        break missingId;
      }

      // The root is cast to ScrollView again, giving the same instance already held in
      // diagnosticScroller, so both fields refer to one object. The arguments must follow the
      // constructor's parameter order exactly.
      return new FragmentDiagnosticBinding((ScrollView) rootView, activateDsOverride,
          adminModeButton, appBranch, appBranding, appBrandingLabel, appBuildDate, appCommit,
          appContainer, appIdentifier, appIdentifierLabel, appLabel, appLockSwitch, appLogsSwitch,
          appVersion, appbranchLabel, appcommitLabel, appversionLabel, buildDateLabel,
          consoleContainer, databaseLabel, dbLogsSwitch, dbversion, dbversionLabel,
          debugInProduction, deviceStatus, diagnosticScroller, dsContainer, dsLabel, dsUrl,
          dsUrlLabel, eventsList, eventsListContainer, eventsListLabel, flushreplications,
          flushwebviews, globaldownstream, globaldownstreamLabel, httpServerBtn, httpServerLabel,
          httpServerUrl, httpServerUrlLabel, logsLabel, nodeContainer, nodeLabel, nodeurl,
          nodeurlLabel, nodeversion, nodeversionLabel, noticeContainer, noticeLabel, noticesList,
          onDemand, onDemandLabel, openSettings, personaldownstream, personaldownstreamLabel,
          reloadLatestDevApp, reloadNotices, replicationContainer, replicationInterval,
          replicationIntervalLabel, replicationText, replicationType, replicationTypeLabel,
          serviceContainer, serviceLabel, showScanButton, syncStream, syncStreamLabel, tgvGlobal,
          upstream, upstreamLabel);
    }
    // Reached only through a break; getResourceName turns the numeric id into the resource name,
    // in the form package:type/entry, so for a missing upstream_label the message ends in
    // id/upstream_label.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message starts with "Missing
    // required view with ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
