package app.di;

import java.util.List;

import app.view.CompatHelper;
import app.view.CornerSizeSpec;
import app.view.CutCorner;
import app.view.FixedCornerSize;
import app.view.RoundCorner;
import app.view.ShapeModel;

import pn.PerfUtils;

import uh.CrashReportData;
import uh.DeviceInfo;
import uh.ExitInfo;
import uh.NativePayload;
import uh.OsInfo;
import uh.ReportSession;
import uh.SessionApp;
import uh.SessionRecord;
import uh.SessionUser;

import app.util.AppUtils;

/**
 * Shared builder: the same twelve untyped slots feed a shape model (a), crash report data (b) or a
 * session record (c). Each use stores different types in them.
 */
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
     * Only i == 2 fills shape defaults: round corners, zero sizes and default edges. Any other
     * value leaves every slot null.
     */
    public BuilderHolder(int i) {
        if (i == 2) {
            this.sdkVersion = new RoundCorner();
            this.gmpAppId = new RoundCorner();
            this.platform = new RoundCorner();
            this.installationUuid = new RoundCorner();
            this.firebaseInstallationId = new FixedCornerSize(0.0f);
            this.firebaseAuthToken = new FixedCornerSize(0.0f);
            this.appQualitySessionId = new FixedCornerSize(0.0f);
            this.buildVersion = new FixedCornerSize(0.0f);
            this.displayVersion = new CompatHelper();
            this.session = new CompatHelper();
            this.events = new CompatHelper();
            this.generatorType = new CompatHelper();
        }
    }

    public BuilderHolder() {
    }

    public static void d(AppUtils appUtils) {
        if (appUtils instanceof RoundCorner) {
            RoundCorner roundCorner = (RoundCorner) appUtils;
        } else if (appUtils instanceof CutCorner) {
            CutCorner cutCorner = (CutCorner) appUtils;
        }
    }

    /**
     * Slots must hold corner, size and edge objects in this order, as set by the i == 2
     * constructor, or a cast throws ClassCastException.
     */
    public final ShapeModel a() {
        ShapeModel shapeModel = new ShapeModel(0);
        shapeModel.topLeftCorner = (AppUtils) this.sdkVersion;
        shapeModel.topRightCorner = (AppUtils) this.gmpAppId;
        shapeModel.bottomRightCorner = (AppUtils) this.platform;
        shapeModel.bottomLeftCorner = (AppUtils) this.installationUuid;
        shapeModel.topLeftCornerSize = (CornerSizeSpec) this.firebaseInstallationId;
        shapeModel.topRightCornerSize = (CornerSizeSpec) this.firebaseAuthToken;
        shapeModel.bottomRightCornerSize = (CornerSizeSpec) this.appQualitySessionId;
        shapeModel.bottomLeftCornerSize = (CornerSizeSpec) this.buildVersion;
        shapeModel.topEdge = (CompatHelper) this.displayVersion;
        shapeModel.rightEdge = (CompatHelper) this.session;
        shapeModel.bottomEdge = (CompatHelper) this.events;
        shapeModel.leftEdge = (CompatHelper) this.generatorType;
        return shapeModel;
    }

    /**
     * Six slots are required here. firebaseInstallationId, firebaseAuthToken, appQualitySessionId,
     * session, events and generatorType may stay null.
     */
    public final CrashReportData b() {
        String str;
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
            str = PerfUtils.join(str, " platform");
        }
        if (((String) this.installationUuid) == null) {
            str = PerfUtils.join(str, " installationUuid");
        }
        if (((String) this.buildVersion) == null) {
            str = PerfUtils.join(str, " buildVersion");
        }
        if (((String) this.displayVersion) == null) {
            str = PerfUtils.join(str, " displayVersion");
        }
        if (str.isEmpty()) {
            return new CrashReportData((String) this.sdkVersion, (String) this.gmpAppId, (Integer) this.platform, (String) this.installationUuid, (String) this.firebaseInstallationId, (String) this.firebaseAuthToken, (String) this.appQualitySessionId, (String) this.buildVersion, (String) this.displayVersion, (ReportSession) this.session, (NativePayload) this.events, (ExitInfo) this.generatorType);
        }
        // Each missing name adds a leading space, so missing sdkVersion and gmpAppId gives
        // "Missing required properties: sdkVersion gmpAppId".
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * Reuses the slots under other names: sdkVersion is generator, gmpAppId identifier,
     * installationUuid startedAt, firebaseAuthToken crashed, appQualitySessionId app.
     */
    public final SessionRecord c() {
        String str;
        String str2 = (String) this.sdkVersion;
        if (str2 == null) {
            str = " generator";
        } else {
            str = "";
        }
        if (((String) this.gmpAppId) == null) {
            str = str.concat(" identifier");
        }
        // This slot must hold a Long here. A value of another type fails the cast with
        // ClassCastException.
        if (((Long) this.installationUuid) == null) {
            str = PerfUtils.join(str, " startedAt");
        }
        if (((Boolean) this.firebaseAuthToken) == null) {
            str = PerfUtils.join(str, " crashed");
        }
        if (((SessionApp) this.appQualitySessionId) == null) {
            str = PerfUtils.join(str, " app");
        }
        if (((Integer) this.generatorType) == null) {
            str = PerfUtils.join(str, " generatorType");
        }
        if (str.isEmpty()) {
            return new SessionRecord((String) this.sdkVersion, (String) this.gmpAppId, (String) this.platform, (Long) this.installationUuid, (Long) this.firebaseInstallationId, (Boolean) this.firebaseAuthToken, (SessionApp) this.appQualitySessionId, (SessionUser) this.buildVersion, (OsInfo) this.displayVersion, (DeviceInfo) this.session, (List) this.events, (Integer) this.generatorType);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }
}
