package net.dalrevio.setting

const val LINK_LATEST =
    "https://wallpaper-api.example/?app_id=YOUR_APP_ID&fungsi=latest"

const val LINK_CATEGORY = "https://wallpaper-api.example/?app_id=YOUR_APP_ID&fungsi=category"
const val LINK_UPDATE = "https://wallpaper-api.example/?app_id=YOUR_APP_ID&fungsi=notif"
const val LINK_SETTINGS = "https://wallpaper-api.example/?app_id=YOUR_APP_ID&fungsi=setting"
