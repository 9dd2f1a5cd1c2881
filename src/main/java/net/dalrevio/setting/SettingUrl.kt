package net.dalrevio.setting

// The app's server; the system property server.url points every link at another one.
val SERVER_URL: String = System.getProperty("server.url", "https://wallpaper-api.example")

val LINK_LATEST =
    "$SERVER_URL/?app_id=YOUR_APP_ID&fungsi=latest"

val LINK_CATEGORY = "$SERVER_URL/?app_id=YOUR_APP_ID&fungsi=category"
val LINK_UPDATE = "$SERVER_URL/?app_id=YOUR_APP_ID&fungsi=notif"
val LINK_SETTINGS = "$SERVER_URL/?app_id=YOUR_APP_ID&fungsi=setting"
