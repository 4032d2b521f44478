/*
 * Twelve untyped fields serve three unrelated builders. a() reads them as Material shape corner
 * treatments, corner sizes and edge treatments, while b() and c() read them as the values of a
 * Crashlytics report and of a report session. The int constructor with 2 prefills the shape
 * defaults, and the no-arg constructor leaves every field null for callers to fill before b() or
 * c(). A field's runtime type must match the method that reads it, since each read is a cast that
 * throws ClassCastException on a mismatch.
 */
package app.di;

import java.util.List;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

public final class BuilderHolder {
    public Object sdkVersion;
    public Object gmpAppId;
    public Object platform;
    public Object installationUuid;
    public Object firebaseInstallationId;
    public Object firebaseAuthToken;
    public Object appQualitySessionId;
    public Object buildVersion;
    public Object displayVersion;
    public Object session;
    public Object events;
    public Object generatorType;

    /**
     * Only i == 2 fills anything: four rounded corner treatments, four zero-size absolute corner
     * sizes and four plain edge treatments. Any other value leaves all twelve fields null.
     */
    public BuilderHolder(int i) {
        if (i == 2) {
            this.sdkVersion = new RoundedCornerTreatment();
            this.gmpAppId = new RoundedCornerTreatment();
            this.platform = new RoundedCornerTreatment();
            this.installationUuid = new RoundedCornerTreatment();
            this.firebaseInstallationId = new AbsoluteCornerSize(0.0f);
            this.firebaseAuthToken = new AbsoluteCornerSize(0.0f);
            this.appQualitySessionId = new AbsoluteCornerSize(0.0f);
            this.buildVersion = new AbsoluteCornerSize(0.0f);
            this.displayVersion = new EdgeTreatment();
            this.session = new EdgeTreatment();
            this.events = new EdgeTreatment();
            this.generatorType = new EdgeTreatment();
        }
    }

    public BuilderHolder() {
    }

    public static void d(CornerTreatment appUtils) {
        if (appUtils instanceof RoundedCornerTreatment) {
            RoundedCornerTreatment roundCorner = (RoundedCornerTreatment) appUtils;
        } else if (appUtils instanceof CutCornerTreatment) {
            CutCornerTreatment cutCorner = (CutCornerTreatment) appUtils;
        }
    }

    /**
     * Fields map in a fixed order: the first four are corners, the next four their sizes and the
     * last four the edges. Corners and sizes run top-left, top-right, bottom-right, bottom-left;
     * edges run top, right, bottom, left.
     */
    public final ShapeAppearanceModel a() {
        return ShapeAppearanceModel.builder()
                .setTopLeftCorner((CornerTreatment) this.sdkVersion)
                .setTopRightCorner((CornerTreatment) this.gmpAppId)
                .setBottomRightCorner((CornerTreatment) this.platform)
                .setBottomLeftCorner((CornerTreatment) this.installationUuid)
                .setTopLeftCornerSize((CornerSize) this.firebaseInstallationId)
                .setTopRightCornerSize((CornerSize) this.firebaseAuthToken)
                .setBottomRightCornerSize((CornerSize) this.appQualitySessionId)
                .setBottomLeftCornerSize((CornerSize) this.buildVersion)
                .setTopEdge((EdgeTreatment) this.displayVersion)
                .setRightEdge((EdgeTreatment) this.session)
                .setBottomEdge((EdgeTreatment) this.events)
                .setLeftEdge((EdgeTreatment) this.generatorType)
                .build();
    }

    public final CrashlyticsReport b() {
        String str;
        // Collects the name of each missing required field, each with a leading space. For
        // example, with sdkVersion and platform null the exception reads "Missing required
        // properties: sdkVersion platform". Only an empty list lets the report be built.
        String str2 = (String) this.sdkVersion;
        if (str2 == null) {
            str = " sdkVersion";
        } else {
            str = "";
        }
        if (((String) this.gmpAppId) == null) {
            str = str.concat(" gmpAppId");
        }
        if (((Integer) this.platform) == null) {
            str = str.concat(" platform");
        }
        if (((String) this.installationUuid) == null) {
            str = str.concat(" installationUuid");
        }
        if (((String) this.buildVersion) == null) {
            str = str.concat(" buildVersion");
        }
        if (((String) this.displayVersion) == null) {
            str = str.concat(" displayVersion");
        }
        if (str.isEmpty()) {
            // The other six fields are optional and may be null; events feeds the NDK payload and
            // generatorType feeds the app exit info.
            return CrashlyticsReport.builder().setSdkVersion((String) this.sdkVersion).setGmpAppId((String) this.gmpAppId)
                    .setPlatform((Integer) this.platform).setInstallationUuid((String) this.installationUuid)
                    .setFirebaseInstallationId((String) this.firebaseInstallationId)
                    .setFirebaseAuthenticationToken((String) this.firebaseAuthToken)
                    .setAppQualitySessionId((String) this.appQualitySessionId).setBuildVersion((String) this.buildVersion)
                    .setDisplayVersion((String) this.displayVersion).setSession((CrashlyticsReport.Session) this.session)
                    .setNdkPayload((CrashlyticsReport.FilesPayload) this.events)
                    .setAppExitInfo((CrashlyticsReport.ApplicationExitInfo) this.generatorType).build();
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public final CrashlyticsReport.Session c() {
        String str;
        // The same fields take session meanings here: sdkVersion is the generator, gmpAppId the
        // identifier, installationUuid the start time as a Long, firebaseAuthToken the crashed
        // flag, appQualitySessionId the app, and generatorType an Integer. Those six are required,
        // and missing ones are listed the same way as in b().
        String str2 = (String) this.sdkVersion;
        if (str2 == null) {
            str = " generator";
        } else {
            str = "";
        }
        if (((String) this.gmpAppId) == null) {
            str = str.concat(" identifier");
        }
        if (((Long) this.installationUuid) == null) {
            str = str.concat(" startedAt");
        }
        if (((Boolean) this.firebaseAuthToken) == null) {
            str = str.concat(" crashed");
        }
        if (((CrashlyticsReport.Session.Application) this.appQualitySessionId) == null) {
            str = str.concat(" app");
        }
        if (((Integer) this.generatorType) == null) {
            str = str.concat(" generatorType");
        }
        if (str.isEmpty()) {
            // platform supplies the app quality session id, firebaseInstallationId the end time,
            // buildVersion the user, displayVersion the OS, session the device and events the
            // event list; any of these may be null.
            return CrashlyticsReport.Session.builder().setGenerator((String) this.sdkVersion).setIdentifier((String) this.gmpAppId)
                    .setAppQualitySessionId((String) this.platform).setStartedAt((Long) this.installationUuid)
                    .setEndedAt((Long) this.firebaseInstallationId).setCrashed((Boolean) this.firebaseAuthToken)
                    .setApp((CrashlyticsReport.Session.Application) this.appQualitySessionId)
                    .setUser((CrashlyticsReport.Session.User) this.buildVersion)
                    .setOs((CrashlyticsReport.Session.OperatingSystem) this.displayVersion)
                    .setDevice((CrashlyticsReport.Session.Device) this.session)
                    .setEvents((List<CrashlyticsReport.Session.Event>) this.events).setGeneratorType((Integer) this.generatorType).build();
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }
}
