/*
 * Holds an app entry with two names (app_name and app_name_es), a package name and a drawable
 * name. The five-argument constructor also sets drawable_url, which the four-argument one leaves
 * empty.
 */
package renrenix.com.mathmatematicas.util;

public class DuhnnApps {
	public String app_name = "";
	public String app_name_es = "";
	public String package_name = "";
    public String drawable_name = "";
    public String drawable_url = "";
	
	public DuhnnApps(String app_name, String app_name_es, String package_name, String drawable) {
		this.app_name = app_name;
		this.app_name_es = app_name_es;
		this.package_name = package_name;
        this.drawable_name = drawable;
	}

    public DuhnnApps(String app_name, String app_name_es, String package_name, String drawable, String url) {
        this.app_name = app_name;
        this.app_name_es = app_name_es;
        this.package_name = package_name;
        this.drawable_name = drawable;
        this.drawable_url = url;
    }

}
