// Stand-in for sqlite-framework's database reference holder (FrameworkSQLiteOpenHelper.DBRefHolder) (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.support;

public class RefHolder {
    public Object c;
}
