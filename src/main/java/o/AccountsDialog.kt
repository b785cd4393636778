/*
 * Shows a dialog that lists the stored accounts and the installed events as rows, each with a
 * tinted trash icon. Its init block inflates the layout and sets the translated titles. It then
 * subscribes two forever-observers to the view model's accounts and events, and every emission
 * clears the matching container and rebuilds all rows through the companion factory methods.
 * Deleting an account goes through a confirmation alert and then removeAccount, which also
 * dismisses the dialog. Deleting an event opens a separate removal dialog. Dismissal is what
 * unregisters both observers, so the dialog has to be dismissed rather than only hidden to stop
 * the updates.
 */
package o

import android.content.Context
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.prirero.android.R
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import common.TranslationHelper

/**
 * The dialog acts as its own dismiss listener, so onDismiss runs however it is closed, whether by
 * back press, by an outside touch or by removeAccount.
 */
class AccountsDialog(private val viewModel: EventListViewModel, context: Context) : AppCompatDialog(context),
    DialogInterface.OnDismissListener {
    companion object {
        @JvmStatic
        fun createAccountRow(dialog: AccountsDialog, account: DBAccount): View {

            val layoutInflater =
                dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflating with a null parent means the row root's layout params are ignored until
            // the observer adds the row to its container.
            val row = layoutInflater.inflate(R.layout.row_account, null)

            val name = row.findViewById<TextView>(R.id.account)
            val trash = row.findViewById<ImageView>(R.id.trash)
            // The account id goes into the description so that each trash icon stays distinct for
            // accessibility services.
            trash.contentDescription = "delete ${account.id}"
            // MULTIPLY combines the icon's own pixels with gray_dark, which darkens the trash icon
            // instead of painting it one flat colour.
            trash.setColorFilter(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.gray_dark
                ), PorterDuff.Mode.MULTIPLY
            )
            name.text = account.id

            // A tap does not delete anything at once. It only opens the confirmation alert, which
            // receives this row so that the row can be removed later.
            trash.setOnClickListener {
                showDeleteAccountConfirmation(dialog, row, account)
            }

            return row
        }

        @JvmStatic
        fun showDeleteAccountConfirmation(
            dialog: AccountsDialog,
            row: View, account: DBAccount
        ) {

            // The negative button has a null listener, so cancelling just closes the alert and
            // leaves the account and its row untouched.
            val builder = AlertDialog.Builder(dialog.context)
                .setTitle(dialog.strings.translate("account.deletion.title"))
                .setMessage(dialog.strings.translate("account.deletion.text"))
                .setPositiveButton(
                    dialog.strings.translate("account.deletion.delete"),
                    RemoveAccountClickListener(dialog, row, account)
                )
                .setNegativeButton(
                    dialog.strings.translate("account.deletion.cancel"), null
                )

            builder.create().show()
        }

        @JvmStatic
        fun createEventRow(dialog: AccountsDialog, event: PrireRoEvent): View {

            val layoutInflater =
                dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val row = layoutInflater.inflate(R.layout.row_account_event, null)

            val eventName = row.findViewById<TextView>(R.id.event_name)
            val info = row.findViewById<TextView>(R.id.info)
            val info2 = row.findViewById<TextView>(R.id.info2)
            val trash = row.findViewById<ImageView>(R.id.trash)
            trash.setColorFilter(
                ContextCompat.getColor(
                    dialog.context,
                    R.color.gray_dark
                ), PorterDuff.Mode.MULTIPLY
            )
            val eid = event.eid
            // The "title" value is read only when the description has that key. For example, a
            // description without "title" makes the row show the eid instead.
            eventName.text =
                if (event.eventDescription.containsKey("title")) Injection.valueReader().stringValue(
                    "title",
                    event.eventDescription
                ) else eid

            trash.setOnClickListener {

                // The removal dialog opens only when an activity is found for the tapped view.
                // Otherwise the tap does nothing.
                val activity = it.findActivityOf()
                if (activity != null) {

                    val dialogFragment =
                        RemoveInstalledEventDialog(dialog.viewModel, event)

                    dialogFragment.show(
                        activity.supportFragmentManager,
                        "remove_installed_event_dialog"
                    )
                }
            }

            // Tapping the info text shows or hides the second info line. That line starts in
            // whatever visibility the layout gives it.
            info.setOnClickListener { toggleVisibility(info2) }

            // The key joins eid and pid with no separator, so eid "a1" and pid "7" give "a17".
            // Rebuilding the rows for the same event replaces the earlier entry.
            dialog.rowsByKey["${event.eid}${event.pid}"] = row
            return row
        }

        @JvmStatic
        fun removeAccount(
            dialog: AccountsDialog,
            row: View, account: DBAccount
        ) {
            // The row is removed first so it disappears at once. The view model is told next, and
            // dismiss() then triggers onDismiss, which detaches both observers.
            dialog.accountsContainer.removeView(row)
            dialog.viewModel.removeAccountClicked(account)
            dialog.dismiss()
        }

        @JvmStatic
        fun toggleVisibility(info: TextView) {
            // Any state other than GONE, INVISIBLE included, counts as shown and becomes GONE.
            info.setVisibility(if (info.visibility == View.GONE) View.VISIBLE else View.GONE)
        }
    }

    private lateinit var rootView: View
    private lateinit var accountsContainer: LinearLayout
    private lateinit var eventsContainer: LinearLayout
    private lateinit var toolbar: Toolbar
    private val strings = TranslationHelper.getInstance()
    /**
     * Maps each event key built in createEventRow to the last row view inflated for it.
     */
    private val rowsByKey = HashMap<String, View>()

    /**
     * Rebuilds every account row on each emission, so deleted accounts vanish and new ones appear
     * without any diffing.
     */
    private val accountsObserver = object : Observer<List<DBAccount>> {
        override fun onChanged(accounts: List<DBAccount>) {
            accountsContainer.removeAllViews()
            accounts.forEach { acc ->
                accountsContainer.addView(createAccountRow(this@AccountsDialog, acc))
            }
        }
    }

    private val eventsObserver = object : Observer<List<PrireRoEvent>> {
        override fun onChanged(events: List<PrireRoEvent>) {
            eventsContainer.removeAllViews()
            events.forEach {
                eventsContainer.addView(createEventRow(this@AccountsDialog, it))
            }
        }
    }

    /**
     * The containers must be assigned before observeForever, because LiveData hands an existing
     * value to a new observer right away. That call reaches onChanged, which touches the lateinit
     * containers.
     */
    init {
        setOnDismissListener(this)
        val layoutInflater = LayoutInflater.from(context)

        rootView = layoutInflater.inflate(R.layout.fragment_accounts, null, false)
        rootView.findViewById<TextView>(com.prirero.android.R.id.title).text = strings.translate("accounts.title")
        rootView.findViewById<TextView>(com.prirero.android.R.id.installed_title)

            .text = strings.translate("accounts.installed_title")

        accountsContainer = rootView.findViewById(R.id.content)
        eventsContainer = rootView.findViewById(R.id.event_content)
        toolbar = rootView.findViewById(R.id.account_toolbar)

        viewModel.accounts.observeForever(accountsObserver)

        viewModel.events.observeForever(eventsObserver)

        // The same nav theme styles both the hosting activity, if one is found, and this dialog's
        // toolbar.
        val nav = ThemeHelper.instance.theme.getNav("eventslist_nav")
        this.context.findActivity()?.applyNav(nav)

        Themer.applyToolbarStyle("status_bar", toolbar, nav)

        setContentView(rootView)

    }

    /**
     * Without removing these forever-observers, the view model would keep calling into this
     * dismissed dialog.
     */
    override fun onDismiss(dialogInterface: DialogInterface?) {
        viewModel.accounts.removeObserver(accountsObserver)
        viewModel.events.removeObserver(eventsObserver)
    }
}
