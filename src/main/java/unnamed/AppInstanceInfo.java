package unnamed;

/**
 * What the AppInfoStore holds for one app.
 */
final class AppInstanceInfo {

    private final String appInstanceId;

    AppInstanceInfo(String appInstanceId) {
        this.appInstanceId = appInstanceId;
    }

    String getAppInstanceId() {
        return appInstanceId;
    }
}
