/*
 * Turns a Content MathML tree into nested builder objects and renders the result back into a
 * parsed tree. The public entry, expandShares, first rewrites the input in place: it removes each
 * share element one at a time and puts either a copy of the element its href names or a generated
 * cerror element in its place. It then converts from the root through the mutually recursive
 * convertElement and convertChildren and renders the built tree. The strict flag, set through
 * setStrict before conversion, decides whether an unrecognised tag name throws or becomes a
 * placeholder. The settings object from the constructor is handed to every builder created.
 */
package syvobex.common.mathml2;

import syvobex.common.MathMLNames;
import syvobex.common.MathMLSettings;
import syvobex.common.RenderContext;
import syvobex.common.logic.MathNodeBuilder;
import syvobex.common.mathml.operators.ArithErrorBuilder;
import syvobex.common.mathml.operators.AttributeSet;
import syvobex.common.mathml.operators.BvarWrapper;
import syvobex.common.mathml.operators.DegreeElement;
import syvobex.common.mathml.operators.FunctionApplication;
import syvobex.common.mathml.operators.NamedOperator;
import syvobex.common.mathml.operators.NumberElement;
import syvobex.common.mathml.operators.NumberTypeElement;
import syvobex.common.mathml.operators.PlaceholderElement;
import syvobex.common.mathml.operators.PresentationFilter;
import syvobex.common.mathml.operators.SemanticsBuilder;
import syvobex.common.mathml.operators.SeparatorElement;
import syvobex.common.mathml.operators.SimpleWrapper;
import syvobex.common.mathml.operators.SymbolElement;
import syvobex.common.mathml.operators.TokenElement;
import syvobex.common.mathml.content.operators.arithmetic.ArithmeticOperator;
import syvobex.common.mathml.content.operators.arithmetic.ProductElement;
import syvobex.common.mathml.content.operators.arithmetic.SumElement;
import syvobex.common.mathml.content.operators.calculus.DiffOperator;
import syvobex.common.mathml.content.operators.calculus.IntegralOperator;
import syvobex.common.mathml.content.operators.calculus.PartialDiffOperator;
import syvobex.common.mathml.functions.ComposeFunctionBuilder;
import syvobex.common.mathml.functions.IdentityFunctionBuilder;
import syvobex.common.mathml.functions.InverseFunctionBuilder;
import syvobex.common.mathml.functions.LambdaElement;
import syvobex.common.mathml.limits.LimitBuilder;
import syvobex.common.mathml.limits.OneSidedLimitBuilder;
import syvobex.common.mathml.content.operators.lists.ListElement;
import syvobex.common.mathml.content.operators.logical.LogicalOperator;
import syvobex.common.mathml.matrices.MatrixBuilder;
import syvobex.common.mathml.content.operators.minmax.MinMaxOperator;
import syvobex.common.mathml.names.NamedSetBuilder;
import syvobex.common.mathml.sets.ConditionElement;
import syvobex.common.mathml.sets.IntervalBuilder;
import syvobex.common.mathml.sets.LowLimitElement;
import syvobex.common.mathml.sets.SetNameBuilder;
import syvobex.common.mathml.sets.UpLimitElement;
import syvobex.common.mathml.content.operators.sets.SetElement;
import syvobex.common.mathml.content.operators.sets.SetOperation;
import syvobex.convert.MathStyleSheet;
import syvobex.convert.MathTreeNode;

/**
 * Builds Content MathML.
 * Converts a Content MathML tree into builder nodes, one per element,
 * after replacing every <share> element with a copy of the element it refers to.
 */
public class MathMLContentBuilder {
    private int depth=0;
    /**
     * When true, convertElement throws a RuntimeException for a tag name that matches no branch.
     * When false, which is the starting value, such a name becomes a PlaceholderElement carrying
     * the name.
     */
    private boolean strict=false;
    /**
     * Passed unchanged to the constructor of every builder that convertElement creates, including
     * the placeholder for unknown names.
     */
    private MathMLSettings settings;
    
    /**
     * Only stores the settings. Strict mode stays off until setStrict is called.
     */
    public MathMLContentBuilder(MathMLSettings settings){ 
        this.settings=settings;
    }  
   
    /**
     * Depth-first search that checks the node itself before its children, and the children in
     * order. If several nodes share an id, the first one in document order is returned. Returns
     * null when nothing in the subtree matches.
     */
    private MathTreeNode findElementById(MathTreeNode node, String id ){
       if (node.getAttribute("id").equals(id)) return node;
       for (int i=0; i<node.getChildren().length; i++ ){
          MathTreeNode n=findElementById(node.getChildren()[i], id );
          if (n!=null) return n;
       }
       return null;
    }
    
    
 
    
    /**
     * Returns the builder for one element after converting its whole subtree, or null for a text
     * node. A text node's text goes to the parent builder through addAttributeName instead of
     * becoming a child. The result of each branch is always filled with its children before it is
     * returned.
     */
    private MathNodeBuilder convertElement(MathTreeNode elemNode, MathNodeBuilder parent){
       MathNodeBuilder result=null;
       String name=elemNode.getText();
       // A null tag name marks a text node. Its text is trimmed and the "&nbsp;" marker is
       // removed. Text that ends up empty is dropped and adds nothing to the parent.
       if (name==null) {
     	   //text node
    	  String text=MathStyleSheet.normalizeEntities(MathStyleSheet.trimWhitespace(elemNode.toString()),",&nbsp;,");
          if (text!=null && text.length()==0)
              text=null;
          if (text!=null)
              parent.addAttributeName(text);
       } else {
           // The name is lower-cased before the prefix is cut at the first colon. For example,
           // "m:Apply" becomes "m:apply" and then "apply", so prefixed and mixed-case tags reach
           // the same branches as plain ones.
           name=name.toLowerCase();
           if (name.indexOf(":")>=0) name=name.substring(name.indexOf(":")+1,name.length());  /// remove namespace

           // This test comes before every specific branch, so a name accepted by MathMLNames never
           // reaches the cn, ci or later cases. Such an element becomes an AttributeSet labelled
           // with the name, holding each of the element's attributes as a name/value entry.
           if (MathMLNames.isKnownName(name)){
               AttributeSet symb =new AttributeSet(settings);
               result=symb;
               symb.setLabel(name);
               String[] attr=elemNode.getAttributeNames();
               for (int i=0; i<attr.length; i++){
                  String attrName=attr[i];
                  symb.putEntry(attrName, elemNode.getAttribute(attrName));
               }
           } else
           if (name.equals("cn") ){
               NumberElement  number=new NumberElement(settings);
               result=number;
               // The type and base setters are called only for non-empty attribute values. A bare
               // cn element keeps whatever kind and base NumberElement starts with.
               if (elemNode.getAttribute("type").length()>0)   
                   number.setKind(elemNode.getAttribute("type"));
               if (elemNode.getAttribute("base").length()>0)  
                       number.setBase(elemNode.getAttribute("base"));
           } else
            if (name.equals("cs")){
               SimpleWrapper cs=new SimpleWrapper(settings);
               result=cs;
            }else
            if (name.equals("ci")){
               NumberTypeElement ci=new NumberTypeElement(settings);
               result=ci;
            // As with cn, setMode runs only when the type attribute is non-empty.
            if (elemNode.getAttribute("type").length()>0)    ci.setMode(elemNode.getAttribute("type"));
            }else
            if (name.equals("sep")){
               SeparatorElement sep=new SeparatorElement(settings);          
               result=sep;
            }else              
            if (name.equals("apply") || name.equals("bind")){
               FunctionApplication apply=new FunctionApplication(settings);
               result=apply;
            }else              
            if (name.equals("csymbol") ){
               SymbolElement symb=new SymbolElement(settings);
               result=symb;
               // The cd attribute, when present and non-empty, is what gets stored as the symbol.
               // The element's text content arrives later through convertChildren as an attribute
               // name.
               if (elemNode.getAttribute("cd").length()>0)   symb.setSymbol(elemNode.getAttribute("cd"));
            } else
            if (name.equals("semantics")){
               SemanticsBuilder symb=new SemanticsBuilder(settings);
               result=symb;
            }else
            if (name.equals("annotation-xml")){
               PresentationFilter symb=new PresentationFilter(settings);
               result=symb;
               // The encoding value is passed through as the markup flavour. Without it,
               // PresentationFilter keeps its own setting.
               if (elemNode.getAttribute("encoding").length()>0){
            	   symb.setMarkupFlavor(elemNode.getAttribute("encoding"));
               }
            } else {
            // The remaining tags are matched in this single else block. Most of them map to a
            // TokenElement built from a group string and a token, where the token is either the
            // tag name itself or a replacement text.
            if (name.equals("bvar")){
               BvarWrapper symb=new BvarWrapper(settings);
               result=symb;                   
            }  else if (name.equals("cerror")){
               ArithErrorBuilder symb=new ArithErrorBuilder(settings);
               result=symb;                   
            } else if (name.equals("cbytes")){
               SimpleWrapper symb=new SimpleWrapper(settings);
               result=symb;                   
            } else
            if (name.equals("int")){
               IntegralOperator symb=new IntegralOperator(settings);
               result=symb;
            } else
            if (name.equals("diff")){
               DiffOperator symb=new DiffOperator(settings);
               result=symb;
            } else
            if (name.equals("partialdiff")) {
                PartialDiffOperator symb = new PartialDiffOperator(settings);
                result=symb;
            }else
            if (name.equals("list")) {
                ListElement symb = new ListElement(settings);
                result=symb;
            }else
            if (name.equals("set")) {
                SetElement symb = new SetElement(settings, name);
                result=symb;
            }else   
            if (name.equals("union") || name.equals("intersect")) {
                SetOperation symb = new SetOperation(settings, name);
                result=symb;
            }else   
            if (name.equals("in") || name.equals("setdiff") || name.equals("subset") || name.equals("prsubset") 
                    || name.equals("notsubset") || name.equals("notprsubset") || name.equals("notin") 
                    || name.equals("emptyset") || name.equals("cartesianproduct") || name.equals("card") ){	
                // Ten set-related tags share the "set1" group and keep their own names as tokens.
                // Union, intersect and set itself were taken by the dedicated builders just above.
                TokenElement symb = new TokenElement(settings, "set1", name);
                result=symb;
            }else   
            // Elementary constants
            if (name.equals("exponentiale")) {
                // These constants are given replacement tokens: exponentiale becomes "e",
                // imaginaryi becomes "i", notanumber becomes "NaN" and eulergamma becomes "gamma".
                // Pi and infinity, in the branch below, pass their own names instead.
                TokenElement symb = new TokenElement(settings, "nums1", "e");
                result=symb;
            }else
            if (name.equals("imaginaryi")) {
                TokenElement symb = new TokenElement(settings, "nums1", "i");
                result=symb;
            }else   
            if (name.equals("notanumber")) {
                TokenElement symb = new TokenElement(settings, "nums1", "NaN");
                result=symb;
            }else
            if (name.equals("eulergamma")) {
                TokenElement symb = new TokenElement(settings, "nums1", "gamma");
                result=symb;
            }else
            if (name.equals("pi") || name.equals("infinity")) {
                TokenElement symb;
                symb = new TokenElement(settings, "nums1", name);
                result=symb;
            }else    
            if (name.equals("and") || name.equals("or") || name.equals("equivalent") || name.equals("true") 
                    || name.equals("false") || name.equals("xor") ||  name.equals("not")|| name.equals("implies")){
                // Truth constants and connectives go to one LogicalOperator, which receives the
                // tag name to tell them apart.
                LogicalOperator symb = new LogicalOperator(settings, name);
                result=symb;
            }else      
            if (name.equals("max") || name.equals("min")) {
                MinMaxOperator symb;
                symb = new MinMaxOperator(settings, name);
                result=symb;
            }else   
            if (name.equals("forall") || name.equals("exists")) {
                TokenElement symb = new TokenElement(settings, "quant1", name);
                result=symb;    
            }else   
            if (name.equals("conjugate") || name.equals("arg") || name.equals("real") || name.equals("imaginary")) {
                TokenElement symb = new TokenElement(settings, "complex1", name);
                result=symb;
            }else   
            if (name.equals("trunc") || name.equals("floor") || name.equals("ceiling") || name.equals("round")){
                TokenElement symb;
                symb = new TokenElement(settings, "rounding1", name);
                result=symb;
            }else   
            if (name.equals("eq") || name.equals("lt") || name.equals("gt") || name.equals("neq") || 
                    name.equals("leq") || name.equals("geq") || name.equals("approx")){
                TokenElement symb = new TokenElement(settings, "relation1", name);
                result=symb;
            }else
            if (name.equals("vectorproduct") || name.equals("scalarproduct") || name.equals("outerproduct") 
                    || name.equals("transpose") || name.equals("determinant") || name.equals("selector") ){
                TokenElement symb;
                symb = new TokenElement(settings, "linalg1", name);
                result=symb;
            }else
            if (name.equals("vector") || name.equals("matrixrow")){
                NamedOperator symb;
                // Vector and matrixrow use NamedOperator under "linalg2", while the other
                // linear-algebra names above use TokenElement under "linalg1".
                symb = new NamedOperator(settings, "linalg2", name);
                result=symb;
            }else    
            if (name.equals("matrix")){
                MatrixBuilder symb;
                symb = new MatrixBuilder(settings);
                result=symb;
            }else    
            if (name.equals("lcm") || name.equals("gcd") || name.equals("plus") || name.equals("minus") || name.equals("times") 
                    ||   name.equals("divide") || name.equals("power") ||   
                    name.equals("abs") || name.equals("root")){
                // Nine arithmetic tags share one ArithmeticOperator class, told apart by the name
                // passed in. Sum and product have their own builders below.
                ArithmeticOperator symb = new ArithmeticOperator(settings , name);
                result=symb;
            }else
            if (name.equals("sum")){
                SumElement symb = new SumElement(settings);
                result=symb;
            }else
            if (name.equals("product")){
                ProductElement symb = new ProductElement(settings);
                result=symb;
            }else
            if (name.equals("limit")){
                LimitBuilder symb = new LimitBuilder(settings);
                result=symb;
            }else
            if (name.equals("tendsto")){
                OneSidedLimitBuilder symb = new OneSidedLimitBuilder(settings);
                result=symb;
                // The type attribute becomes the limit direction only when it is non-empty.
                if (elemNode.getAttribute("type").length()>0) symb.setDirection(elemNode.getAttribute("type"));
            }else
            if (name.equals("domainofapplication") ){
                SetNameBuilder symb = new SetNameBuilder(settings);
                result=symb;
            }else
            if (name.equals("interval")){
                IntervalBuilder symb = new IntervalBuilder(settings);
                result=symb;
                // The closure attribute sets the interval type only when it is non-empty.
                if (elemNode.getAttribute("closure").length()>0) symb.setIntervalType(elemNode.getAttribute("closure"));
            }else
            if (name.equals("condition")){
                ConditionElement symb = new ConditionElement(settings);
                result=symb;
            }else
            if (name.equals("lowlimit")){
                LowLimitElement symb = new LowLimitElement(settings);
                result=symb;
            }else
            if (name.equals("uplimit")){
                UpLimitElement symb = new UpLimitElement(settings);
                result=symb;
            }else
            if (name.equals("degree")){
                DegreeElement symb = new DegreeElement(settings);
                result=symb;
            }else
            if (name.equals("integers") ){
                // Each of the six number-set tags gets a NamedSetBuilder with one letter: integers
                // Z, reals R, rationals Q, naturalnumbers N, complexes C, primes P.
                NamedSetBuilder symb = new NamedSetBuilder(settings,"Z");
                result=symb;
            }else
            if (name.equals("reals") ){
                NamedSetBuilder symb = new NamedSetBuilder(settings,"R");
                result=symb;
            }else
            if (name.equals("rationals") ){
                NamedSetBuilder symb = new NamedSetBuilder(settings,"Q");
                result=symb;
            }else
            if (name.equals("naturalnumbers") ){
                NamedSetBuilder symb = new NamedSetBuilder(settings,"N");
                result=symb;
            }else
            if (name.equals("complexes") ){
                NamedSetBuilder symb = new NamedSetBuilder(settings,"C");
                result=symb;
            }else
            if (name.equals("primes") ){
                NamedSetBuilder symb = new NamedSetBuilder(settings,"P");
                result=symb;
            }else          
            if (name.equals("inverse")){
               InverseFunctionBuilder symb = new InverseFunctionBuilder(settings);
               result=symb;
            }else   
            if (name.equals("lambda")){
               LambdaElement symb = new LambdaElement(settings);
               result=symb;
            }else   
            if (name.equals("compose") ){
               ComposeFunctionBuilder symb = new ComposeFunctionBuilder(settings);
               result=symb;
            }else   
            if (name.equals("ident") ){
               IdentityFunctionBuilder symb = new IdentityFunctionBuilder(settings);
               result=symb;
            }else   
            if (name.equals("domain") || name.equals("codomain") || name.equals("image") ){
                TokenElement symb = new TokenElement(settings, "fns1", name);
               result=symb;
            }else    
            if (name.equals("piecewise") || name.equals("piece") || name.equals("otherwise")  ){
                // Piecewise, piece and otherwise all use one NamedOperator under "piece1",
                // distinguished by the name.
                NamedOperator symb = new NamedOperator(settings, "piece1", name);
               result=symb;
            }else       
            
            /// Needed for Integer1 CD
            if (name.equals("quotient") || name.equals("rem") || name.equals("factorial") || name.equals("factorof")  ){
                TokenElement symb = new TokenElement(settings,"integer1", name );
                result=symb;
            }else        

            //// Needed for VecCalc1 CD
            if (name.equals("divergence") || name.equals("grad") || name.equals("curl") || name.equals("laplacian")  ){
                TokenElement symb = new TokenElement(settings,"veccalc1", name );
                result=symb;
            }else        
            
            //// Needed for S_Dist CD
            if (name.equals("mean") || name.equals("sdev") || name.equals("variance") || name.equals("mode") 
                    || name.equals("median")  ){
                TokenElement symb = new TokenElement(settings,"s_dist1", name );
                result=symb;
            }else        
                                            
            if (name.equals("ln") || name.equals("log")||name.equals("exp")||
                    name.equals("sin") || name.equals("cos") || name.equals("tan") || 
                    name.equals("sec") || name.equals("csc") || name.equals("cot") ||
                    name.equals("arcsin") || name.equals("arccos") || name.equals("arctan") || 
                    name.equals("arcsec") || name.equals("arccsc") || name.equals("arccot") ||
                    name.equals("sinh") || name.equals("cosh") || name.equals("tanh") || 
                    name.equals("sech") || name.equals("csch") || name.equals("coth") ||
                    name.equals("arcsinh") || name.equals("arccosh") || name.equals("arctanh") || 
                    name.equals("arcsech") || name.equals("arccsch") || name.equals("arccoth") ){
                // All trigonometric, hyperbolic, exponential and logarithm function names share
                // the "transc1" group as TokenElements. Logbase, in the branch below, uses the
                // same group but a NamedOperator.
                TokenElement symb = new TokenElement(settings, "transc1", name);
                result=symb;
            }else            
            if (name.equals("logbase") ){
               NamedOperator symb = new NamedOperator(settings, "transc1", name );
               result=symb;
            }else {
              // Any name not matched above ends here. Strict mode stops the conversion, while the
              // default keeps going with a placeholder, so one unknown tag does not lose the rest
              // of the expression.
              if (strict)
            	  	throw new RuntimeException("unknown name:"+name);
              result=new PlaceholderElement(name, settings);
            }
               }
           // Children must all be added before attachChildren runs, so the builder sees its
           // complete child list. Text children arrive as attribute names rather than children.
           convertChildren(elemNode, result);
           result.attachChildren();
        }
        return result;
    };
    

    /**
     * Returns true if node is elemNode itself or one of its ancestors.
     */
    private boolean isAncestor(MathTreeNode elemNode, MathTreeNode node){
       // Walks upward through getParent, comparing by reference. For example, if node is the tree
       // root, the result is true for every elemNode in that tree. If node is a sibling, the walk
       // reaches the top and returns false.
       while (true){
        if (elemNode==node) return true;
        elemNode=elemNode.getParent();
        if (elemNode==null) return false;
       }
    }
    
    /**
     * Finds the first share element (<share> </share>)
     * in the subtree, or null if there is none.
     */
    private MathTreeNode findShare(MathTreeNode elemNode){
       // Unlike convertElement, this name is not lower-cased, so only an exact "share" tag, with
       // or without a prefix, is found. Text nodes have a null name; they skip the prefix strip
       // and fail the comparison.
       String name=elemNode.getText();
       if (name!=null && name.indexOf(":")>=0) name=name.substring(name.indexOf(":")+1,name.length());  /// remove namespace
       if ("share".equals(name)) {
          return elemNode;
       }
       // The search is pre-order and returns the first match. A share nested inside another share
       // is therefore found only after the outer one has been replaced.
       for (int i=0; i<elemNode.getChildren().length; i++){
          MathTreeNode n=findShare(elemNode.getChildren()[i]);
          if (n!=null) return n;
       }
       return null;
    }

    /**
     * Each child is converted with elemNode's builder as its parent, so text children are attached
     * to that builder directly. Only non-null results are added, in document order.
     */
    private void convertChildren(MathTreeNode elemNode, MathNodeBuilder parent){
        for (int i=0; i<elemNode.getChildren().length; i++){
           MathNodeBuilder child=convertElement(elemNode.getChildren()[i], parent);
           if (child!=null) parent.addChild(child);
        }
    }
    
    
    /**
     * Replaces every share with a copy of the element it refers to
     * (or with a cerror element), then converts and renders the tree.
     */
    public final MathTreeNode expandShares(MathTreeNode root){
       // Every pass removes exactly one share element and inserts one node. The search restarts
       // from the root each time, so share elements brought in by a copied target are expanded by
       // later passes.
       while (true){
          MathTreeNode link=findShare(root);
          if (link==null) break;
          
          MathTreeNode original=null;
          // The error text starts as "Cyclical share", and every branch below sets it again. It
          // only appears in output when original stays null.
          String error="Cyclical share";
          // A leading "#" is dropped, so href="#f1" looks up the id "f1". A "#" anywhere else is
          // kept as part of the id.
          String id=link.getAttribute("href");
          if (id!=null){
              if (id.indexOf("#")==0) id=id.substring(1, id.length());
              MathTreeNode target=findElementById(root, id);
              if (target==null) error="No element with Id="+id;
              else 
              if (isAncestor(link,target) || isAncestor(target,link))
                  error="Cyclical share";
              else {
                  error="Error";
                  original=target;
              }
         } else error="No attribute href for share";

          MathTreeNode parent=link.getParent();
          MathTreeNode copy;
          // A resolved target is deep-copied and given the id plus "-0", so target "f1" yields a
          // copy with id "f1-0" rather than a second "f1". Any failure is replaced by a parsed
          // cerror element whose csymbol text is the error message.
          if (original!=null){
              copy=original.copy();
              MathStyleSheet.putAttr(copy, "id", id+"-0");
          }
          else
              copy=MathStyleSheet.parseMathXml("<cerror><csymbol cd='arith1error'>"+error+"</csymbol></cerror>");
          // The copy goes directly after the share element under the same parent, and the share
          // itself is then removed, so the next pass does not find it again.
          parent.insertChildAfter(link, copy);
          // The share's index is read after the insertion. Because the copy went after the share,
          // that index still points at the share and not at the copy.
          MathStyleSheet.removeChildAt(parent, link.getIndex());
       }

       // Runs only after every share is gone. The root is converted with no parent builder, the
       // builder tree is built from getRoot, rendered with a fresh RenderContext(0, true), and the
       // rendered text is parsed back into a MathTreeNode for the caller.
       return MathStyleSheet.parseMathXml(convertElement(root, null).getRoot().build().render(new RenderContext(0, true)));
    }
    
    /**
     * The value is read inside convertElement, so it must be set before expandShares to affect
     * that conversion. It stays in force for every later call on this instance.
     */
    public final void setStrict(boolean value){
        strict=value;
    }


};
