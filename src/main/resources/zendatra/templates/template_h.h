#ifndef ${moduleName}_H
#define ${moduleName}_H

<#list initializers as init>
void ${moduleName}_${init.name}(void);
</#list>

#endif
