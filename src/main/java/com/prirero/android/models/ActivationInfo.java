/*
 * Holds the activation setup that Jackson reads from JSON: global flags, a list of pages, left and
 * right footer actions and a translation map. Each page, an ActivationType, carries many optional
 * labels plus a form of named input fields. String type codes on pages, fields and footers become
 * enums through fromString lookups, which return Unknown for null or unmatched codes. Type also
 * pairs each page code with an ActivationPageFragment subclass, so each page can be matched to the
 * class that shows it. Every class here is Serializable, so the whole tree can be serialized as
 * one object.
 */
package com.prirero.android.models;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.activation.accountlogin.landing.ActivationAccountLoginLandingFragment;
import com.prirero.android.activation.activationpage.ActivationPageFragment;
import com.prirero.android.activation.emaillogin.main.ActivationEmailFragment;
import com.prirero.android.activation.eventlogin.ActivationEventLoginFragment;
import com.prirero.android.activation.singlesignon.ActivationSsoFragment;
import com.prirero.android.activation.thirdpartylogin.ActivationThirdPartyLoginFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivationInfo implements Serializable {
    /**
     * True if Universal App is in use
     */
    @JsonProperty("universal_app_mode")
    public boolean universalAppMode = false;

    public Config config;
    public List<ActivationType> pages;
    /**
     * Both footers use the Footer class; either one stays null when its key is absent.
     */
    @JsonProperty("left_footer_action")
    public Footer leftFooter;
    @JsonProperty("right_footer_action")
    public Footer rightFooter;

    /**
     * Primitive, so it reads false when the key is absent; initializers such as showFoss = false
     * are kept for the same reason, since Jackson sets only the properties present in the JSON.
     */
    @JsonProperty("public_app")
    public boolean publicApp;

    @JsonProperty("public_app_init_url")
    public String publicAppUrl;

    /**
     * True if FOSS should be shown
     */
    @JsonProperty("show_foss")
    public boolean showFoss = false;

    /**
     * A raw JSON object; its values may be strings, numbers, lists or nested maps.
     */
    public Map<String, Object> i18n;

    /**
     * One activation page; nearly all of its fields are optional text labels that stay null when
     * absent, and its type code selects the page kind through getType.
     */
    public static class ActivationType implements Serializable {
        @JsonProperty("endpoint")
        public String endpoint;

        @JsonProperty("form_title")
        public String formTitle;

        @JsonProperty("signup_description")
        public String signUpDescription;

        @JsonProperty("signin_description")
        public String signInDescription;

        @JsonProperty("title")
        public String title;

        /**
         * Matched by its field name, text.
         */
        public String text;

        @JsonProperty("notices_html")
        public String noticesHtml;

        @JsonProperty("require_legal_consent")
        public boolean requireLegalConsent;

        /**
         * A boxed Boolean, so an absent key stays null and can be told apart from an explicit
         * false, unlike the primitive requireLegalConsent.
         */
        @JsonProperty("hide_legals")
        public Boolean hideLegals;

        @JsonProperty("type")
        public String type;

        @JsonProperty("magic_link_title")
        public String magicLinkTitle;

        @JsonProperty("forgotten_password_label")
        public String forgottenPasswordLabel;

        @JsonProperty("forgotten_password_description")
        public String forgottenPasswordDescription;

        @JsonProperty("confirmation_open_email_button")
        public String confirmationOpenEmailButton;

        @JsonProperty("confirmation_text")
        public String confirmationText;

        @JsonProperty("confirmation_title")
        public String confirmationTitle;

        @JsonProperty("confirmation_secondary_text")
        public String confirmationSecondaryText;

        @JsonProperty("confirmation_secondary_button_title")
        public String confirmationSecondaryButtonTitle;

        @JsonProperty("confirmation_button")
        public String confirmationButton;


        @JsonProperty("sign_up_confirmation_open_email_button")
        public String signUpConfirmationOpenEmailButton;

        @JsonProperty("sign_up_confirmation_text")
        public String signUpConfirmationText;

        @JsonProperty("sign_up_confirmation_title")
        public String signUpConfirmationTitle;

        @JsonProperty("sign_up_confirmation_secondary_text")
        public String signUpConfirmationSecondaryText;

        @JsonProperty("sign_up_confirmation_secondary_button_title")
        public String signUpConfirmationSecondaryButtonTitle;


        @JsonProperty("password_reset_confirmation_open_email_button")
        public String passwordResetConfirmationOpenEmailButton;

        @JsonProperty("password_reset_confirmation_text")
        public String passwordResetConfirmationText;

        @JsonProperty("password_reset_confirmation_title")
        public String passwordResetConfirmationTitle;

        @JsonProperty("password_reset_confirmation_secondary_text")
        public String passwordResetConfirmationSecondaryText;

        @JsonProperty("password_reset_confirmation_secondary_button_title")
        public String passwordResetConfirmationSecondaryButtonTitle;

        /**
         * The JSON names here differ from the field names: the send_activation keys fill the
         * resendActivation fields.
         */
        @JsonProperty("send_activation_email_button_title")
        public String resendActivationLabel;

        @JsonProperty("send_activation_email_button_description")
        public String resendActivationDescription;

        @JsonProperty("send_activation_confirmation_description")
        public String resendActivationConfirmationDescription;

        @JsonProperty("account_login_wrong_password")
        public String accountLoginWrongPassword;

        @JsonProperty("activation_list_title")
        public String activationListTitle;

        @JsonProperty("activation_button_title")
        public String activationButtonTitle;

        @JsonProperty("login_button_title")
        public String loginButtonTitle;
        @JsonProperty("sign_up_button_title")
        public String signUpButtonTitle;

        @JsonProperty("email_description")
        public String emailDescription;

        @JsonProperty("email_placeholder")
        public String emailPlaceholder;

        @JsonProperty("email_label")
        public String emailLabel;

        @JsonProperty("password_label")
        public String passwordLabel;

        @JsonProperty("password_placeholder")
        public String passwordPlaceholder;

        /**
         * continue is a Java keyword, so this JSON key is bound to continueLabel.
         */
        @JsonProperty("continue")
        public String continueLabel;

        @JsonProperty("fname_placeholder")
        public String fnamePlaceholder;

        @JsonProperty("lname_placeholder")
        public String lnamePlaceholder;

        @JsonProperty("email_resend_dialog_title")
        public String emailResendDialogTitle;

        @JsonProperty("email_resend_dialog_message")
        public String emailResendDialogMessage;

        @JsonProperty("sign_in")
        public String signIn;

        @JsonProperty("sign_up")
        public String signUp;

        @JsonProperty("manual_login")
        public String manualLogin;

        @JsonProperty("placeholder")
        public String placeholder;

        @JsonProperty("hint")
        public String hint;

        /**
         * Starts as an empty string, so an absent pax_field reads as empty, not null.
         */
        @JsonProperty("pax_field")
        public String paxField = "";

        @JsonProperty("pax_field_label")
        public String paxFieldLabel;

        @JsonProperty("confirm_password_label")
        public String confirmPasswordLabel;

        @JsonProperty("signup_confirmation_label")
        public String signupConfirmationLabel;

        @JsonProperty("email_form_update")
        public String emailFormUpdateTitle;

        @JsonProperty("email_form_create")
        public String emailFormCreateTitle;

        @JsonProperty("hint_password_key")
        public String hintPasswordKey;

        /**
         * Keyed by the JSON object's keys; a HashMap keeps no order, so display order has to come
         * from each Field's order value through compareTo.
         */
        @JsonProperty("form")
        public HashMap<String, Field> form = new HashMap<>();

        @NonNull
        public Type getType() {
            // A null code returns Unknown without a lookup; otherwise fromString matches
            // case-sensitively, so "sso" gives Sso but "SSO" gives Unknown.
            return (type == null) ? Type.Unknown : Type.fromString(type);
        }

    }

    public static class Config implements Serializable {
        /**
         * Reads false when the key is absent.
         */
        @JsonProperty("allow_non_unique_email")
        public boolean allowNonUniqueEmail;
    }

    /**
     * One form input; sorting a list of fields puts them in ascending order value.
     */
    public static class Field implements Serializable, Comparable<Field> {
        @JsonProperty("label")
        public String label = "";

        @JsonProperty("placeholder")
        public String placeholder = "";

        @JsonProperty("type")
        public String type;

        /**
         * Defaults to 0 when absent, so such fields sort before any field with a positive order.
         */
        @JsonProperty("order")
        public int order;

        @JsonProperty("optional")
        public boolean optional;

        /**
         * Null when the key is absent; each Value pairs an identifier with its text.
         */
        @JsonProperty("values")
        public List<Value> values;

        @NonNull
        public FieldType getType() {
            // Uses the same null check as ActivationType.getType and falls back to Unknown.
            return (type == null) ? FieldType.Unknown : FieldType.fromString(type);
        }

        public enum FieldType implements Serializable {
            Textfield("textfield"),
            Number("number"),
            Password("password"),
            Email("email"),
            Select("select"),
            Unknown("unknown");

            public String id;

            FieldType(String id) { this.id = id; }

            static public FieldType fromString(String id) {
                for(FieldType fieldType : FieldType.values()) {
                    // equals is called on the constant's id, so a null argument matches nothing
                    // and falls through to Unknown instead of throwing.
                    if (fieldType.id.equals(id)) return fieldType;
                }

                return FieldType.Unknown;
            }
        }

        @Override
        public int compareTo(Field another) {
            // Integer.compare avoids the overflow that subtracting two ints could hit, for example
            // Integer.MIN_VALUE minus 1.
            return Integer.compare(order, another.order);
        }
    }

    /**
     * A footer action; getType turns its type code into Email, Url or Unknown.
     */
    public static class Footer implements Serializable {
        @JsonProperty("title")
        public String title;
        @JsonProperty("type")
        public String type;
        @JsonProperty("url")
        public String url;
        @JsonProperty("body")
        public String body;
        @JsonProperty("subject")
        public String subject;
        @JsonProperty("email")
        public String email;
        @JsonProperty("error")
        public String error;

        @NonNull
        public Footer.FooterType getType() {
            return (type == null) ? Footer.FooterType.Unknown : Footer.FooterType.fromString(type);
        }

        public enum FooterType implements Serializable {
            Email("email"),
            Url("url"),
            Unknown("unknown");

            public String id;

            FooterType(String id) { this.id = id; }

            static public Footer.FooterType fromString(String id) {
                // The same case-sensitive lookup as FieldType.fromString; the explicit code
                // unknown also maps to Unknown.
                for(Footer.FooterType fieldType : Footer.FooterType.values()) {
                    if (fieldType.id.equals(id)) return fieldType;
                }

                return Footer.FooterType.Unknown;
            }
        }
    }

    public static class Value implements Serializable {
        @JsonProperty("identifier")
        public String identifier;
        @JsonProperty("text")
        public String text;
    }

    /**
     * Page kinds, each with its JSON code and fragment class; Unknown reuses
     * ActivationEmailFragment, so an unrecognised page code still gets the same class as a
     * standard page.
     */
    public enum Type implements Serializable {
        Standard("standard", ActivationEmailFragment.class),
        ThirdPartyLogin("third_party_login", ActivationThirdPartyLoginFragment.class),
        Sso("sso", ActivationSsoFragment.class),
        AccountLogin("account_login", ActivationAccountLoginLandingFragment.class),
        StandardPlus("standard_plus", ActivationEventLoginFragment.class),
        Unknown("unknown", ActivationEmailFragment.class);

        public String id;
        /**
         * Typed as a Class of an ActivationPageFragment subclass, so only such fragments can be
         * paired with a code.
         */
        public Class<? extends ActivationPageFragment> activationPageFragmentClass;

        Type(String id, Class<? extends ActivationPageFragment> activationPageFragmentClass) {
            this.id = id;
            this.activationPageFragmentClass = activationPageFragmentClass;
        }

        static public Type fromString(String type) {
            for(Type activationType: values()) {
                // Codes are compared exactly; a null type matches no constant and returns Unknown.
                if (activationType.id.equals(type)) return activationType;
            }

            return Unknown;
        }

    }
}
