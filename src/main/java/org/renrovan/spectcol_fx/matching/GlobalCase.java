/*
 * Holds the two cases to compare, cast without a runtime check to the subclass's case type, and
 * offers a no-argument equals() that returns true unless a subclass overrides it.
 */
package org.renrovan.spectcol_fx.matching;

import org.renrovan.xsams.cases.common.BaseCase;

public class GlobalCase <T> {
                
                T principal;
                T second;
                                                                
                public GlobalCase(BaseCase principal, BaseCase second){
                                this.principal = (T) principal;
                                this.second = (T) second;              
                }
                
                public boolean equals(){
                                return true;
                                
                }

}
