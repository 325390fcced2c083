/*
 * Holds a category's key and display name, plus an optional title and drawable name that the
 * two-argument constructor leaves empty.
 */
package renrenix.com.mathmatematicas.util;

public class Categoria {
    public String key_cate = "";
    public String name = "";
    public String title_name = "";
    public String res_drawable = "";
    public Categoria(String key, String name) {
        key_cate = key;
        this.name = name;
    }
    public Categoria(String key, String name,String title,String drawable) {
        key_cate = key;
        this.name = name;
        title_name = title;
        res_drawable = drawable;
    }
}
