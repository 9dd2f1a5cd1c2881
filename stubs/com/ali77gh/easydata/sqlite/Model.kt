// Stand-in for EasyData's Model: a row of an EasyTable, keyed by id.
package com.ali77gh.easydata.sqlite

interface Model {
    var id: String
}
